package aws.sdk.kotlin.services.applicationcostprofiler.model

class PutReportDefinitionResponse private constructor(builder: Builder) {
    val reportId: String? = builder.reportId

    class Builder {
        var reportId: String? = null

        /** No member is required, so nothing is filled in. */
        internal fun correctErrors(): Builder = this

        fun build(): PutReportDefinitionResponse = PutReportDefinitionResponse(this)
    }
}

package aws.sdk.kotlin.services.applicationcostprofiler.model

class ImportApplicationUsageResponse private constructor(builder: Builder) {
    val importId: String? = builder.importId

    class Builder {
        var importId: String? = null

        /** No member is required, so nothing is filled in. */
        internal fun correctErrors(): Builder = this

        fun build(): ImportApplicationUsageResponse = ImportApplicationUsageResponse(this)
    }
}

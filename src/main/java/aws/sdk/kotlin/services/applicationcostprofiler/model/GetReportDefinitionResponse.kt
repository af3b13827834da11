/*
 * Holds a fetched report definition as read-only values copied once from a mutable Builder, which
 * the operation deserializer fills field by field from the JSON body. Every member is nullable, so
 * a field missing from the body stays null, and the private constructor means instances come only
 * from Builder.build.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

import java.time.Instant

class GetReportDefinitionResponse private constructor(builder: Builder) {
    val createdAt: Instant? = builder.createdAt
    val destinationS3Location: S3Location? = builder.destinationS3Location
    val format: Format? = builder.format
    val lastUpdated: Instant? = builder.lastUpdated
    val reportDescription: String? = builder.reportDescription
    val reportFrequency: ReportFrequency? = builder.reportFrequency
    val reportId: String? = builder.reportId

    class Builder {
        var createdAt: Instant? = null
        var destinationS3Location: S3Location? = null
        var format: Format? = null
        var lastUpdated: Instant? = null
        var reportDescription: String? = null
        var reportFrequency: ReportFrequency? = null
        var reportId: String? = null

        /** No member is required, so nothing is filled in. */
        internal fun correctErrors(): Builder = this

        /**
         * Each call makes a new response from the builder's current values, so changing the
         * builder afterwards does not change a response already built.
         */
        fun build(): GetReportDefinitionResponse = GetReportDefinitionResponse(this)
    }
}

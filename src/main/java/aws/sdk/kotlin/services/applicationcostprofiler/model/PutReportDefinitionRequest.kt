/*
 * Input for creating a report definition; per the tests, all five members, reportId included, go
 * into the JSON body.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

class PutReportDefinitionRequest(
    val destinationS3Location: S3Location? = null,
    val format: Format? = null,
    val reportDescription: String? = null,
    val reportFrequency: ReportFrequency? = null,
    val reportId: String? = null,
)

/*
 * Input for fetching one report definition; per the tests, its reportId becomes a single URL path
 * segment.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

class GetReportDefinitionRequest(val reportId: String? = null)

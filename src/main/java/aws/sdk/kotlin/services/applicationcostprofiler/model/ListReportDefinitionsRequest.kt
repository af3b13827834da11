/*
 * Paging input; per the tests, each member that is set becomes a query parameter.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

class ListReportDefinitionsRequest(val maxResults: Int? = null, val nextToken: String? = null)

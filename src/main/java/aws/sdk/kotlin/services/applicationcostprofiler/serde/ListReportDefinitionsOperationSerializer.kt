/*
 * Builds the GET request that lists report definitions: a fixed path plus query parameters taken
 * from the request's optional paging fields.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ListReportDefinitionsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class ListReportDefinitionsOperationSerializer : HttpSerializer.NonStreaming<ListReportDefinitionsRequest> {
    override fun serialize(context: ExecutionContext, input: ListReportDefinitionsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            path.encoded = "/reportDefinition"
            // Values are passed in unencoded, and the SmithyLabel percent-encoding is applied to
            // them when the URL is built.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // A null field omits its key entirely. For example, maxResults 50 with no
                // nextToken gives only maxResults=50.
                input.maxResults?.let {
                    add("maxResults", it.toString())
                }
                input.nextToken?.let {
                    add("nextToken", it)
                }
            }
        }
        return builder
    }
}

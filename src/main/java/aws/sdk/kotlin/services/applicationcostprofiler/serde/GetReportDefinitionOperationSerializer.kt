/*
 * Builds the HTTP GET request that fetches one report definition. The path has two segments: the
 * literal "reportDefinition" and the request's reportId. The ID is path-encoded as a Smithy label,
 * so a null reportId fails before any request is built.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.GetReportDefinitionRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetReportDefinitionOperationSerializer : HttpSerializer.NonStreaming<GetReportDefinitionRequest> {
  override fun serialize(context: ExecutionContext, input: GetReportDefinitionRequest): HttpRequestBuilder {
    val builder = HttpRequestBuilder()

    builder.method = HttpMethod.GET
    
    val reportId = requireNotNull(input.reportId) { "reportId is bound to the URI and must not be null" }
    builder.url.path.encodedSegments {
        add(PercentEncoding.Path.encode("reportDefinition"))
        // The ID is encoded as a single label segment, so characters such as "/" in it cannot add
        // path segments.
        add(PercentEncoding.SmithyLabel.encode(reportId))
    }
    
    return builder
  }
}

package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.UpdateReportDefinitionRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class UpdateReportDefinitionOperationSerializer : HttpSerializer.NonStreaming<UpdateReportDefinitionRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateReportDefinitionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        // reportId forms the second path segment, as in /reportDefinition/{reportId}, so a null
        // value fails with IllegalArgumentException before any request exists.
        require(input.reportId != null) { "reportId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("reportDefinition"))
            add(PercentEncoding.SmithyLabel.encode(input.reportId))
        }

        val serializedPayload = serializeUpdateReportDefinitionOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializedPayload)
        // Content-Type is added only for a non-empty body and never replaces a value already set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}

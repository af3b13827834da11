package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.GetReportDefinitionResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetReportDefinitionOperationDeserializer : HttpDeserializer.NonStreaming<GetReportDefinitionResponse> {
  override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetReportDefinitionResponse {
    val response = call.response
    // A non-success status never returns a response, because the error function always throws.
    if (!response.status.isSuccess()) {
      throwGetReportDefinitionError(context, call, payload)
    }

    val builder = GetReportDefinitionResponse.Builder()
    // A null payload leaves every field unset rather than failing.
    if (payload != null) {
        deserializeGetReportDefinitionOperationBody(builder, payload)
    }
    // Runs after the body, even when none was read, so it sees the final builder state.
    builder.correctErrors()
    return builder.build()
  }
}

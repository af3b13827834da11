package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ImportApplicationUsageResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ImportApplicationUsageOperationDeserializer : HttpDeserializer.NonStreaming<ImportApplicationUsageResponse> {
  override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ImportApplicationUsageResponse {
    val response = call.response
    // A non-success status never returns a response, because the error function always throws.
    if (!response.status.isSuccess()) {
      throwImportApplicationUsageError(context, call, payload)
    }

    val builder = ImportApplicationUsageResponse.Builder()
    // A null payload leaves every field unset rather than failing.
    if (payload != null) {
        deserializeImportApplicationUsageOperationBody(builder, payload)
    }
    // Runs after the body, even when none was read, so it sees the final builder state.
    builder.correctErrors()
    return builder.build()
  }
}

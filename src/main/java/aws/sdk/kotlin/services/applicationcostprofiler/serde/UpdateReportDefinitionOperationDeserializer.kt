package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.UpdateReportDefinitionResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class UpdateReportDefinitionOperationDeserializer : HttpDeserializer.NonStreaming<UpdateReportDefinitionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateReportDefinitionResponse {
        val response = call.response
        // throwUpdateReportDefinitionError returns Nothing, so a non-success status always throws
        // and never reaches the builder.
        if (!response.status.isSuccess()) {
            throwUpdateReportDefinitionError(context, call, payload)
        }

        val builder = UpdateReportDefinitionResponse.Builder()

        // With no body the response is still built, leaving reportId unset.
        if (payload != null) {
            deserializeUpdateReportDefinitionOperationBody(builder, payload)
        }
        return builder.apply {
            correctErrors()
        }.build()
    }
}

package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.PutReportDefinitionResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutReportDefinitionOperationDeserializer : HttpDeserializer.NonStreaming<PutReportDefinitionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutReportDefinitionResponse {
        val response = call.response
        // The throw helper returns Nothing, so a non-success status never reaches the body parsing
        // below.
        if (!response.status.isSuccess()) throwPutReportDefinitionError(context, call, payload)

        val builder = PutReportDefinitionResponse.Builder()
        // A null payload leaves the builder with no fields read from the body, but correctErrors
        // and build still run.
        if (payload != null) {
            deserializePutReportDefinitionOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}

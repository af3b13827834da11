/*
 * Reads the HTTP response of UpdateReportDefinition. On a success status, the reportId from the
 * JSON body goes into an UpdateReportDefinitionResponse. On any other status, control passes to
 * throwUpdateReportDefinitionError, which never returns. That function parses the restJson1 error
 * code from the headers and payload, picks the matching per-error deserializer, attaches error
 * metadata and throws the result. Codes without their own deserializer, and bodies that can't be
 * parsed as an error, become a plain ApplicationCostProfilerException.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ApplicationCostProfilerException
import aws.sdk.kotlin.services.applicationcostprofiler.model.UpdateReportDefinitionResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class UpdateReportDefinitionOperationDeserializer : HttpDeserializer.NonStreaming<UpdateReportDefinitionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateReportDefinitionResponse {
        val response = call.response
        // The error path returns Nothing, so everything below this check runs only for success
        // statuses.
        if (!response.status.isSuccess()) {
            throwUpdateReportDefinitionError(context, call, payload)
        }

        val builder = UpdateReportDefinitionResponse.Builder()

        // With no payload, the response is built with reportId left unset.
        if (payload != null) {
            deserializeUpdateReportDefinitionOperationBody(builder, payload)
        }
        return builder.apply {
            correctErrors()
        }.build()
    }
}

internal fun deserializeUpdateReportDefinitionOperationBody(builder: UpdateReportDefinitionResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val REPORTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reportId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(REPORTID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Keys other than "reportId" are skipped, and a null index means the object has no
            // more keys.
            when (findNextFieldIndex()) {
                REPORTID_DESCRIPTOR.index -> builder.reportId = deserializeString()

                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

internal fun throwUpdateReportDefinitionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Bind the payload to the call
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // A parse failure is rethrown as the generic service exception with its cause kept and null
    // error details, so the caller still gets the response metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ApplicationCostProfilerException("Failed to parse response as 'restJson1' error", ex).also { setAseErrorMetadata(it, wrappedCall.response, null) }
    }

    // Matching is on the exact code string: for example, the code "ThrottlingException" routes to
    // ThrottlingExceptionDeserializer, which reads "message" from the same payload.
    when (errorDetails.code) {
        "AccessDeniedException" -> {
            val deserializer = AccessDeniedExceptionDeserializer()
            // Every modeled error extends ApplicationCostProfilerException.
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            throw exception.also { setAseErrorMetadata(it, wrappedResponse, errorDetails) }
        }
        "InternalServerException" -> {
            val deserializer = InternalServerExceptionDeserializer()
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            throw exception.also { setAseErrorMetadata(it, wrappedResponse, errorDetails) }
        }
        "ThrottlingException" -> {
            val deserializer = ThrottlingExceptionDeserializer()
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            throw exception.also { setAseErrorMetadata(it, wrappedResponse, errorDetails) }
        }
        "ValidationException" -> {
            val deserializer = ValidationExceptionDeserializer()
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            throw exception.also { setAseErrorMetadata(it, wrappedResponse, errorDetails) }
        }
        else -> {
            // An unknown code falls back to the base exception, which carries the message parsed
            // from the error.
            throw ApplicationCostProfilerException(errorDetails.message).also { setAseErrorMetadata(it, wrappedResponse, errorDetails) }
        }
    }
}

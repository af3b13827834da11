/*
 * Turns the HTTP response of the put-report-definition call into either a
 * PutReportDefinitionResponse or a thrown exception. deserialize checks the status first. On
 * failure, control passes to throwPutReportDefinitionError, which never returns. On success, the
 * body, if there is one, is read into a builder by deserializePutReportDefinitionOperationBody,
 * and then the builder is corrected and built.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ApplicationCostProfilerException
import aws.sdk.kotlin.services.applicationcostprofiler.model.PutReportDefinitionResponse
import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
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

class PutReportDefinitionOperationDeserializer : HttpDeserializer.NonStreaming<PutReportDefinitionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutReportDefinitionResponse {
        val response = call.response
        // Because the error function returns Nothing, the builder code below runs only for success
        // statuses.
        if (!response.status.isSuccess()) throwPutReportDefinitionError(context, call, payload)

        val builder = PutReportDefinitionResponse.Builder()
        // A response with no payload leaves every builder field unset, and the build still goes
        // ahead.
        if (payload != null) {
            deserializePutReportDefinitionOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Always throws. The payload is reattached to the response and the call is copied with it, so that
 * every per-code deserializer and the metadata step see the same body bytes.
 */
internal fun throwPutReportDefinitionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails: ErrorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ApplicationCostProfilerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // The parsed error code picks the deserializer. For example, "ThrottlingException" selects
    // ThrottlingExceptionDeserializer, while any code not listed falls back to a base
    // ApplicationCostProfilerException carrying the parsed message.
    val ex = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ApplicationCostProfilerException(errorDetails.message)
    }

    // Metadata from the wrapped response and the parsed details is attached to both specific and
    // fallback exceptions before they are thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Reads a JSON object in which only the "reportId" key is mapped. The descriptors are rebuilt on
 * each call.
 */
internal fun deserializePutReportDefinitionOperationBody(builder: PutReportDefinitionResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val REPORTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reportId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(REPORTID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends when findNextFieldIndex returns null at the end of the object. Any other
        // key has its value skipped, so reading stays aligned. For example,
        // {"reportId":"r1","extra":5} sets reportId to "r1" and ignores extra.
        loop@while (true) {
            when (findNextFieldIndex()) {
                REPORTID_DESCRIPTOR.index -> builder.reportId = deserializeString()
                null -> break@loop
                // unknown fields are ignored
                else -> skipValue()
            }
        }
    }
}

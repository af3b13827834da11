/*
 * Turns the HTTP reply to an ImportApplicationUsage call into either a response object or a thrown
 * exception. Any non-success status goes to throwImportApplicationUsageError, which never returns.
 * That function reads the error code from the headers and payload, then picks the matching modeled
 * exception deserializer or falls back to the generic service exception. On success,
 * deserializeImportApplicationUsageOperationBody fills the response builder from the JSON body,
 * where importId is the only field it reads.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ApplicationCostProfilerException
import aws.sdk.kotlin.services.applicationcostprofiler.model.ImportApplicationUsageResponse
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

internal class ImportApplicationUsageOperationDeserializer : HttpDeserializer.NonStreaming<ImportApplicationUsageResponse> {
  override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ImportApplicationUsageResponse {
    val response = call.response
    // throwImportApplicationUsageError returns Nothing, so the builder code below runs only for
    // success statuses.
    if (!response.status.isSuccess()) {
      throwImportApplicationUsageError(context, call, payload)
    }

    val builder = ImportApplicationUsageResponse.Builder()
    // With no body, the builder is left untouched and importId stays unset.
    if (payload != null) {
        deserializeImportApplicationUsageOperationBody(builder, payload)
    }
    builder.correctErrors()
    return builder.build()
  }
}

internal fun throwImportApplicationUsageError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The call is rebuilt around a response carrying the already-read payload. Each error
    // deserializer and every setAseErrorMetadata call below get this wrapped call or response, not
    // the original one.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // The error code and message are taken from the response headers and the JSON payload
        // together.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (e: Exception) {
        // the error shape can't be determined, so the parse failure is wrapped in a generic service exception
        val parseException = ApplicationCostProfilerException("Failed to parse response as 'restJson1' error", e)
        setAseErrorMetadata(parseException, wrappedCall.response, null)
        throw parseException
    }

    // Each known code maps to its own deserializer. For example, the code "ValidationException"
    // goes to ValidationExceptionDeserializer, whose result is thrown after its metadata is set.
    when (errorDetails.code) {
        "ThrottlingException" -> {
            val deserializer = ThrottlingExceptionDeserializer()
            // The deserializer's result is a service exception subtype.
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(exception, wrappedResponse, errorDetails)
            throw exception
        }
        "AccessDeniedException" -> {
            val deserializer = AccessDeniedExceptionDeserializer()
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(exception, wrappedResponse, errorDetails)
            throw exception
        }
        "InternalServerException" -> {
            val deserializer = InternalServerExceptionDeserializer()
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(exception, wrappedResponse, errorDetails)
            throw exception
        }
        "ValidationException" -> {
            val deserializer = ValidationExceptionDeserializer()
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(exception, wrappedResponse, errorDetails)
            throw exception
        }
        else -> {
            // unmodeled error codes fall through to the generic exception below
        }
    }

    // Any code not listed above ends here with the parsed message, so the caller still receives
    // the code and request metadata.
    val baseException = ApplicationCostProfilerException(errorDetails.message)
    setAseErrorMetadata(baseException, wrappedResponse, errorDetails)
    throw baseException
}

// Operation output deserialization
internal fun deserializeImportApplicationUsageOperationBody(builder: ImportApplicationUsageResponse.Builder, payload: ByteArray){
    val deserializer = JsonDeserializer(payload)
    // The descriptors are built anew on each call. A field's index in OBJ_DESCRIPTOR is what
    // findNextFieldIndex returns for it.
    val IMPORTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("importId"))
    
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        
        field(IMPORTID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // This loops over the object's keys until findNextFieldIndex gives null at the end of
            // the object. For the body {"importId":"abc","x":1}, importId becomes "abc" and "x" is
            // skipped.
            when (findNextFieldIndex()) {
                IMPORTID_DESCRIPTOR.index -> builder.importId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

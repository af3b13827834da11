/*
 * Turns the HTTP reply of a GetReportDefinition call into either a filled response or a thrown
 * service exception. deserialize checks the status first. A failed status goes to
 * throwGetReportDefinitionError, which never returns: it reads the error code with the restJson1
 * error parser, then hands the payload to one of four modeled error deserializers or builds the
 * base exception, and records metadata on whichever exception it throws. A successful reply's JSON
 * body is read field by field into the response builder, matching each key by the index its
 * descriptor gets in the object descriptor.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ApplicationCostProfilerException
import aws.sdk.kotlin.services.applicationcostprofiler.model.Format
import aws.sdk.kotlin.services.applicationcostprofiler.model.GetReportDefinitionResponse
import aws.sdk.kotlin.services.applicationcostprofiler.model.ReportFrequency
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
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class GetReportDefinitionOperationDeserializer : HttpDeserializer.NonStreaming<GetReportDefinitionResponse> {
  /**
   * The payload is the body bytes already read from the call, so the body itself is not read again
   * here.
   */
  override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetReportDefinitionResponse {
    val response = call.response
    if (!response.status.isSuccess()) {
      // The error function returns Nothing, so a failed status such as 404 never reaches the
      // builder below.
      throwGetReportDefinitionError(context, call, payload)
    }

    val builder = GetReportDefinitionResponse.Builder()
    // With a null payload no field is set and the builder is built as it stands.
    if (payload != null) {
        deserializeGetReportDefinitionOperationBody(builder, payload)
    }
    builder.correctErrors()
    return builder.build()
  }
}

internal fun throwGetReportDefinitionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is copied with the payload as its body, so the error deserializers and the
    // response stored on the exception both carry the bytes already read.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // Any exception thrown while parsing the error ends in the catch below, so no modeled
        // error is chosen for an unreadable body.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (e: Exception) {
        // the error shape can't be determined, so the parse failure is wrapped in a generic service exception
        val parseException = ApplicationCostProfilerException("Failed to parse response as 'restJson1' error", e)
        // No error details exist at this point, so null is passed and only the response is
        // recorded.
        setAseErrorMetadata(parseException, wrappedCall.response, null)
        throw parseException
    }

    // Matching is exact and case-sensitive, so a null code or any other spelling takes the else
    // branch.
    when (errorDetails.code) {
        "ThrottlingException" -> {
            val deserializer = ThrottlingExceptionDeserializer()
            // Each modeled error deserializer yields a subtype of the service exception.
            val exception = deserializer.deserialize(context, wrappedCall, payload)
            // The wrapped response is recorded rather than call.response, so the exception keeps
            // the error body.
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

    // The message may be null, and then the exception carries none.
    val baseException = ApplicationCostProfilerException(errorDetails.message)
    setAseErrorMetadata(baseException, wrappedResponse, errorDetails)
    throw baseException
}

// Operation output deserialization
internal fun deserializeGetReportDefinitionOperationBody(builder: GetReportDefinitionResponse.Builder, payload: ByteArray){
    // The parser moves forward through tokens, so each branch below must consume exactly its own
    // value or the later keys are misread.
    val deserializer = JsonDeserializer(payload)
    // The index that each branch matches on is assigned when the descriptor is added to
    // OBJ_DESCRIPTOR. Every descriptor must therefore be added there exactly once.
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdAt"))
    val DESTINATIONS3LOCATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("destinationS3Location"))
    val FORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("format"))
    val LASTUPDATED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("lastUpdated"))
    val REPORTDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reportDescription"))
    val REPORTFREQUENCY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("reportFrequency"))
    val REPORTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reportId"))
    
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        
        field(CREATEDAT_DESCRIPTOR)
        field(DESTINATIONS3LOCATION_DESCRIPTOR)
        field(FORMAT_DESCRIPTOR)
        field(LASTUPDATED_DESCRIPTOR)
        field(REPORTDESCRIPTION_DESCRIPTOR)
        field(REPORTFREQUENCY_DESCRIPTOR)
        field(REPORTID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Null marks the object's end. A key with no descriptor is skipped together with any
            // nested value, so unlisted fields do not stop parsing.
            when (findNextFieldIndex()) {
                // Both timestamps are read as JSON numbers of epoch seconds.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // The same deserializer is passed so the nested object is read from the current
                // position. That helper must leave the parser just past the nested object for this
                // loop to continue.
                DESTINATIONS3LOCATION_DESCRIPTOR.index -> builder.destinationS3Location = deserializeS3LocationDocument(deserializer)
                // Matching is exact: a lower-case "csv" is not "CSV", so it becomes
                // Format.SdkUnknown("csv") rather than Csv.
                FORMAT_DESCRIPTOR.index -> builder.format = deserializeString().let { Format.fromValue(it) }
                LASTUPDATED_DESCRIPTOR.index -> builder.lastUpdated = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                REPORTDESCRIPTION_DESCRIPTOR.index -> builder.reportDescription = deserializeString()
                // Likewise "WEEKLY" or "monthly" becomes ReportFrequency.SdkUnknown holding that
                // string.
                REPORTFREQUENCY_DESCRIPTOR.index -> builder.reportFrequency = deserializeString().let { ReportFrequency.fromValue(it) }
                REPORTID_DESCRIPTOR.index -> builder.reportId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

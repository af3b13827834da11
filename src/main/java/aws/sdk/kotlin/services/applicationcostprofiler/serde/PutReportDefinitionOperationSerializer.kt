/*
 * Builds the POST request that stores a report definition. The path is fixed and the body is a
 * JSON object holding the request's five fields. serialize gets the body bytes from
 * serializePutReportDefinitionOperationBody, wraps them as the request body, and adds a JSON
 * content type when there is content.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.PutReportDefinitionRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

class PutReportDefinitionOperationSerializer : HttpSerializer.NonStreaming<PutReportDefinitionRequest> {
    override fun serialize(context: ExecutionContext, input: PutReportDefinitionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/reportDefinition"
        }
        val payload = serializePutReportDefinitionOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // Content-Type is set only when the body is not the Empty kind. setMissing leaves any
        // Content-Type already present unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Each descriptor ties one request property to its JSON key. A null property is left out of the
 * object rather than written as null.
 */
internal fun serializePutReportDefinitionOperationBody(context: ExecutionContext, input: PutReportDefinitionRequest): ByteArray {
    val serializer = JsonSerializer()
    val DESTINATIONS3LOCATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("destinationS3Location"))
    val FORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("format"))
    val REPORTDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reportDescription"))
    val REPORTFREQUENCY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("reportFrequency"))
    val REPORTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reportId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DESTINATIONS3LOCATION_DESCRIPTOR)
        field(FORMAT_DESCRIPTOR)
        field(REPORTDESCRIPTION_DESCRIPTOR)
        field(REPORTFREQUENCY_DESCRIPTOR)
        field(REPORTID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The S3 location is a nested object, and its contents are written by
        // serializeS3LocationDocument.
        input.destinationS3Location?.let { field(DESTINATIONS3LOCATION_DESCRIPTOR, it, ::serializeS3LocationDocument) }
        // Enum properties are written as their value string, not their Kotlin name.
        input.format?.let { field(FORMAT_DESCRIPTOR, it.value) }
        input.reportDescription?.let { field(REPORTDESCRIPTION_DESCRIPTOR, it) }
        input.reportFrequency?.let { field(REPORTFREQUENCY_DESCRIPTOR, it.value) }
        // For example, a request with only reportId "r1" serializes to {"reportId":"r1"}.
        input.reportId?.let { field(REPORTID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}

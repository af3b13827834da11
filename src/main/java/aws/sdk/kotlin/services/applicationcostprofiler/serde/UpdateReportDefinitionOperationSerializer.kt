/*
 * Builds the HTTP request for UpdateReportDefinition: a PUT to the path
 * reportDefinition/{reportId}, with a JSON body holding the other fields. The class sets the
 * method and path, then calls the top-level function to serialize the body. That function writes
 * each of its four optional fields only when the field is non-null.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.UpdateReportDefinitionRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class UpdateReportDefinitionOperationSerializer : HttpSerializer.NonStreaming<UpdateReportDefinitionRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateReportDefinitionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        // reportId becomes a path segment, so it must be present; a null id fails here with
        // IllegalArgumentException. The constant segment is encoded under path rules and the id
        // under label rules.
        require(input.reportId != null) { "reportId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("reportDefinition"))
            add(PercentEncoding.SmithyLabel.encode(input.reportId))
        }

        val serializedPayload = serializeUpdateReportDefinitionOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializedPayload)
        // The check leaves an empty body with no Content-Type, and setMissing keeps any
        // Content-Type that is already set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}

internal fun serializeUpdateReportDefinitionOperationBody(context: ExecutionContext, input: UpdateReportDefinitionRequest): ByteArray {
    val serializer = JsonSerializer()
    val DESTINATIONS3LOCATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("destinationS3Location"))
    val FORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("format"))
    val REPORTDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reportDescription"))
    val REPORTFREQUENCY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("reportFrequency"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DESTINATIONS3LOCATION_DESCRIPTOR)
        field(FORMAT_DESCRIPTOR)
        field(REPORTDESCRIPTION_DESCRIPTOR)
        field(REPORTFREQUENCY_DESCRIPTOR)
    }

    // Null fields are left out, not written as JSON null; enums are written as their string value,
    // and the S3 location is nested through serializeS3LocationDocument. For example, a request
    // with only format set yields an object with just the "format" key. reportId isn't written
    // here because it is sent in the URI.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.destinationS3Location?.let { field(DESTINATIONS3LOCATION_DESCRIPTOR, it, ::serializeS3LocationDocument) }
        input.format?.let { field(FORMAT_DESCRIPTOR, it.value) }
        input.reportDescription?.let { field(REPORTDESCRIPTION_DESCRIPTOR, it) }
        input.reportFrequency?.let { field(REPORTFREQUENCY_DESCRIPTOR, it.value) }
    }
    return serializer.toByteArray()
}

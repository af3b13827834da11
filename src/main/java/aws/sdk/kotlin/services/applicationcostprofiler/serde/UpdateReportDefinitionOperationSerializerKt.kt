package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.UpdateReportDefinitionRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeUpdateReportDefinitionOperationBody(context: ExecutionContext, input: UpdateReportDefinitionRequest): ByteArray {
    val serializer = JsonSerializer()
    val DESTINATIONS3LOCATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("destinationS3Location"))
    val FORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("format"))
    val REPORTDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reportDescription"))
    val REPORTFREQUENCY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("reportFrequency"))
    // reportId is not listed because it travels only in the URI path, never in the body.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DESTINATIONS3LOCATION_DESCRIPTOR)
        field(FORMAT_DESCRIPTOR)
        field(REPORTDESCRIPTION_DESCRIPTOR)
        field(REPORTFREQUENCY_DESCRIPTOR)
    }

    // Null members are left out entirely rather than written as JSON null; with all four null the
    // body is {}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.destinationS3Location?.let { field(DESTINATIONS3LOCATION_DESCRIPTOR, it, ::serializeS3LocationDocument) }
        // Enums are written as their wire string value.
        input.format?.let { field(FORMAT_DESCRIPTOR, it.value) }
        input.reportDescription?.let { field(REPORTDESCRIPTION_DESCRIPTOR, it) }
        input.reportFrequency?.let { field(REPORTFREQUENCY_DESCRIPTOR, it.value) }
    }
    return serializer.toByteArray()
}

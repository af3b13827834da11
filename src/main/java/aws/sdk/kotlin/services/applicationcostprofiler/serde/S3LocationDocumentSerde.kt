/*
 * Converts an S3Location to and from its nested JSON object. The reader and the writer share one
 * set of file-level field descriptors, so the JSON keys bucket and prefix stay the same in both
 * directions.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.S3Location
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * These descriptors are built once, when the file loads, and are shared; renaming a key here
 * changes the key that is read and the key that is written.
 */
private val BUCKET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("bucket"))
private val PREFIX_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("prefix"))
private val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(BUCKET_DESCRIPTOR)
    field(PREFIX_DESCRIPTOR)
}

// Both read and write the object at the current position of the caller's deserializer or
// serializer, so the location nests inside the operation's body.
internal fun deserializeS3LocationDocument(deserializer: JsonDeserializer): S3Location {
    var bucket: String? = null
    var prefix: String? = null
    // Keys may arrive in any order and unknown keys are skipped; a key that is missing leaves its
    // value null.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                BUCKET_DESCRIPTOR.index -> bucket = deserializeString()
                PREFIX_DESCRIPTOR.index -> prefix = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // An empty object {} gives S3Location(null, null) rather than an error.
    return S3Location(bucket, prefix)
}

internal fun serializeS3LocationDocument(serializer: JsonSerializer, input: S3Location) {
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null member is left out rather than written as null; for example, S3Location(bucket =
        // "bkt") gives {"bucket":"bkt"}, which is what the update test expects.
        input.bucket?.let { field(BUCKET_DESCRIPTOR, it) }
        input.prefix?.let { field(PREFIX_DESCRIPTOR, it) }
    }
}

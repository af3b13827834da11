// Stand-in for the outside runtime's serde descriptors and struct helpers; the JSON work is
// done by serde.json on jackson-core.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

interface FieldTrait

enum class SerialKind { String, Enum, Struct, Timestamp }

class SdkFieldDescriptor(val kind: SerialKind, vararg val traits: FieldTrait) {
    /** The field's position in its object descriptor, set when that descriptor is built. */
    var index: Int = 0
        internal set
}

class SdkObjectDescriptor private constructor(val fields: List<SdkFieldDescriptor>) {
    class Builder {
        internal val fields = mutableListOf<SdkFieldDescriptor>()

        fun field(descriptor: SdkFieldDescriptor) {
            descriptor.index = fields.size
            fields += descriptor
        }
    }

    companion object {
        fun build(block: Builder.() -> Unit): SdkObjectDescriptor = SdkObjectDescriptor(Builder().apply(block).fields)
    }
}

/** Reads the object at the deserializer's current position through [block]. */
fun <T> JsonDeserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: JsonDeserializer.FieldIterator.() -> T): T =
    beginStruct(descriptor).block()

/** Writes an object whose fields [block] writes. */
fun JsonSerializer.serializeStruct(descriptor: SdkObjectDescriptor, block: JsonSerializer.() -> Unit) {
    beginStruct()
    block()
    endStruct()
}

fun JsonSerializer.field(descriptor: SdkFieldDescriptor, value: String) {
    fieldName(descriptor)
    serializeString(value)
}

fun <T> JsonSerializer.field(descriptor: SdkFieldDescriptor, value: T, serializeFn: (JsonSerializer, T) -> Unit) {
    fieldName(descriptor)
    serializeFn(this, value)
}

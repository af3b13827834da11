// Stand-in for the outside runtime's JSON serde, handing the JSON itself to jackson-core's
// streaming parser and generator.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.time.TimestampFormat
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonToken
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.time.Instant

/** The key a field has in JSON. */
class JsonSerialName(val name: String) : FieldTrait

private val SdkFieldDescriptor.serialName: String
    get() = traits.filterIsInstance<JsonSerialName>().single().name

private val jsonFactory = JsonFactory()

/** Each value is read from the token after the current one, so a nested object is read in place. */
class JsonDeserializer(payload: ByteArray) {
    private val parser = jsonFactory.createParser(payload)

    /** Steps into the next object; an empty payload reads as an object with no fields. */
    fun beginStruct(descriptor: SdkObjectDescriptor): FieldIterator {
        val token = parser.nextToken()
        if (token != null && token != JsonToken.START_OBJECT) throw JsonParseException(parser, "Expected an object, found $token")
        return FieldIterator(descriptor)
    }

    inner class FieldIterator(private val descriptor: SdkObjectDescriptor) {
        /** The index of the next field, [UNKNOWN_FIELD] for a key no field names, or null at the object's end. */
        fun findNextFieldIndex(): Int? {
            if (parser.nextToken() != JsonToken.FIELD_NAME) return null
            return descriptor.fields.find { it.serialName == parser.currentName() }?.index ?: UNKNOWN_FIELD
        }

        fun deserializeString(): String {
            if (parser.nextToken() != JsonToken.VALUE_STRING) throw JsonParseException(parser, "Expected a string")
            return parser.text
        }

        /** An epoch-seconds timestamp is a JSON number, fractions allowed. */
        fun deserializeInstant(format: TimestampFormat): Instant = when (format) {
            TimestampFormat.EPOCH_SECONDS -> {
                parser.nextToken()
                val seconds = parser.decimalValue
                Instant.ofEpochSecond(seconds.toLong(), seconds.remainder(BigDecimal.ONE).movePointRight(9).toLong())
            }
        }

        /** Skips the next value, with all it holds. */
        fun skipValue() {
            parser.nextToken()
            parser.skipChildren()
        }
    }

    companion object {
        const val UNKNOWN_FIELD = -1
    }
}

class JsonSerializer {
    private val output = ByteArrayOutputStream()
    private val generator = jsonFactory.createGenerator(output)

    fun beginStruct() = generator.writeStartObject()

    fun endStruct() = generator.writeEndObject()

    fun fieldName(descriptor: SdkFieldDescriptor) = generator.writeFieldName(descriptor.serialName)

    fun serializeString(value: String) = generator.writeString(value)

    fun toByteArray(): ByteArray {
        generator.flush()
        return output.toByteArray()
    }
}

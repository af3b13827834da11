/*
 * Turns a JSON error body into one modeled exception by streaming the body's fields into a fresh
 * builder and then building it. Subclasses supply only the builder constructor of their exception
 * type, so every message-only error shares this code. The operation error functions call it after
 * they have chosen the type from the parsed error code.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ApplicationCostProfilerException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Builds a modeled error whose only member is the JSON body's "message"; the status code is not
 * checked here.
 */
abstract class MessageExceptionDeserializer<T : ApplicationCostProfilerException>(
    private val newBuilder: () -> ApplicationCostProfilerException.Builder<T>,
) : HttpDeserializer.NonStreaming<T> {
    /**
     * Calls newBuilder on every call, so a message from one error never carries over to the next
     * when one deserializer instance is reused.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): T {
        val builder = newBuilder()
        // A null payload still yields an exception, just with message unset.
        if (payload != null) {
            val deserializer = JsonDeserializer(payload)
            val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
            val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
                field(MESSAGE_DESCRIPTOR)
            }
            deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
                loop@ while (true) {
                    // Every field other than message, such as __type or code, is skipped; for
                    // example, {"__type":"x#A","message":"m"} yields the message m.
                    when (findNextFieldIndex()) {
                        MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                        null -> break@loop
                        else -> skipValue()
                    }
                }
            }
        }
        // correctErrors fills nothing here, because no error member is required, but it still runs
        // before build, in the same order the operation deserializers use.
        return builder.apply { correctErrors() }.build()
    }
}

/*
 * A modeled error that carries only a message; each operation deserializer in the tests maps the
 * ThrottlingException code to it.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

class ThrottlingException private constructor(message: String?) : ApplicationCostProfilerException(message) {
    class Builder : ApplicationCostProfilerException.Builder<ThrottlingException>() {
        override fun build(): ThrottlingException = ThrottlingException(message)
    }
}

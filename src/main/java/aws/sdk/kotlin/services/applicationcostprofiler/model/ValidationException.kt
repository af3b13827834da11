/*
 * A modeled error that carries only a message, built through its Builder, which
 * ValidationExceptionDeserializer fills from the body.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

class ValidationException private constructor(message: String?) : ApplicationCostProfilerException(message) {
    class Builder : ApplicationCostProfilerException.Builder<ValidationException>() {
        override fun build(): ValidationException = ValidationException(message)
    }
}

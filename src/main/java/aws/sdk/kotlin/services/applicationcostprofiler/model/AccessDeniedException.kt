/*
 * A modeled error that carries only a message; it can be created only through its nested Builder.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

class AccessDeniedException private constructor(message: String?) : ApplicationCostProfilerException(message) {
    class Builder : ApplicationCostProfilerException.Builder<AccessDeniedException>() {
        override fun build(): AccessDeniedException = AccessDeniedException(message)
    }
}

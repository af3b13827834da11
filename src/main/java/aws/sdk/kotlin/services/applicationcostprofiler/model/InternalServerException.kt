/*
 * A modeled error that carries only a message; it can be created only through its nested Builder.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

class InternalServerException private constructor(message: String?) : ApplicationCostProfilerException(message) {
    class Builder : ApplicationCostProfilerException.Builder<InternalServerException>() {
        override fun build(): InternalServerException = InternalServerException(message)
    }
}

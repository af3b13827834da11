package aws.sdk.kotlin.services.applicationcostprofiler.model

import aws.smithy.kotlin.runtime.ServiceException

/** The base of every error this service returns. */
open class ApplicationCostProfilerException(message: String?, cause: Throwable? = null) : ServiceException(message, cause) {
    /** Collects a modeled error's members as the error deserializers read them. */
    abstract class Builder<out T : ApplicationCostProfilerException> {
        var message: String? = null

        /** No member of an error is required, so nothing is filled in. */
        internal fun correctErrors(): Builder<T> = this

        abstract fun build(): T
    }
}

/*
 * A modeled error that carries only a message; the tests show the PutReportDefinition deserializer
 * raising it when the error code names it.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

class ServiceQuotaExceededException private constructor(message: String?) : ApplicationCostProfilerException(message) {
    class Builder : ApplicationCostProfilerException.Builder<ServiceQuotaExceededException>() {
        override fun build(): ServiceQuotaExceededException = ServiceQuotaExceededException(message)
    }
}

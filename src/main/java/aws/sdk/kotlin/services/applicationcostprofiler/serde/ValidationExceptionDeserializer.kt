/*
 * Reads a ValidationException's message from a JSON error body, starting from a new Builder on
 * each call.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ValidationException

class ValidationExceptionDeserializer : MessageExceptionDeserializer<ValidationException>(ValidationException::Builder)

/*
 * Reads an AccessDeniedException from a JSON error body, taking only its message field.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.AccessDeniedException

class AccessDeniedExceptionDeserializer : MessageExceptionDeserializer<AccessDeniedException>(AccessDeniedException::Builder)

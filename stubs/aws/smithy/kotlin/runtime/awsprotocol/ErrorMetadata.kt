// Stand-in for the outside runtime's protocol error helpers.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

/** The error code and message that a failed response gives. */
data class ErrorDetails(val code: String?, val message: String?)

/** A copy of the response whose body is [payload]. */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse = copy(body = payload?.let(HttpBody::fromBytes) ?: HttpBody.Empty)

/** Records the error's code, message and request id, and the response, on [exception]. */
fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.errorCode = errorDetails?.code
    exception.errorMessage = errorDetails?.message
    exception.requestId = response.headers["X-Amzn-Requestid"]
    exception.response = response
}

// A caller's part: serialize a PutReportDefinition request, then read a success and an error response.
import aws.sdk.kotlin.services.applicationcostprofiler.model.ApplicationCostProfilerException
import aws.sdk.kotlin.services.applicationcostprofiler.model.Format
import aws.sdk.kotlin.services.applicationcostprofiler.model.PutReportDefinitionRequest
import aws.sdk.kotlin.services.applicationcostprofiler.model.ReportFrequency
import aws.sdk.kotlin.services.applicationcostprofiler.model.S3Location
import aws.sdk.kotlin.services.applicationcostprofiler.serde.PutReportDefinitionOperationDeserializer
import aws.sdk.kotlin.services.applicationcostprofiler.serde.PutReportDefinitionOperationSerializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Runs one PutReportDefinition round trip by hand: it serializes and prints the request, then
 * gives the deserializer a made-up success response and a made-up throttling response, with no
 * network call.
 */
fun main() {
    val context = ExecutionContext()
    val request = PutReportDefinitionRequest(
        destinationS3Location = S3Location(bucket = "cost-reports", prefix = "monthly/"),
        format = Format.Csv,
        reportDescription = "Monthly application costs",
        reportFrequency = ReportFrequency.Monthly,
        reportId = "monthly-costs",
    )
    // Per the tests, this gives a POST to /reportDefinition with Content-Type application/json and
    // all five members in the JSON body.
    val httpRequest = PutReportDefinitionOperationSerializer().serialize(context, request)
    println("${httpRequest.method} ${httpRequest.url}")
    println("headers: ${httpRequest.headers}")
    println("body: ${httpRequest.body.bytes.decodeToString()}")

    val deserializer = PutReportDefinitionOperationDeserializer()
    val created = """{"reportId":"monthly-costs"}""".encodeToByteArray()
    // The bytes go both into the body and in as the payload argument, the same way the test helper
    // builds responses.
    val ok = HttpResponse(HttpStatusCode(200), Headers(), HttpBody.fromBytes(created))
    println("created reportId: ${deserializer.deserialize(context, HttpCall(ok), created).reportId}")

    val throttled = """{"message":"Rate exceeded"}""".encodeToByteArray()
    // The body has only a message, so the error code comes from the X-Amzn-Errortype header; 429
    // is not a success status, so deserialize throws instead of returning.
    val error = HttpResponse(HttpStatusCode(429), Headers(mapOf("X-Amzn-Errortype" to "ThrottlingException")), HttpBody.fromBytes(throttled))
    try {
        deserializer.deserialize(context, HttpCall(error), throttled)
    } catch (e: ApplicationCostProfilerException) {
        // The caught exception is the ThrottlingException subclass, and errorCode is set from the
        // parsed error details.
        println("caught ${e::class.simpleName}: ${e.message} (error code ${e.errorCode})")
    }
}

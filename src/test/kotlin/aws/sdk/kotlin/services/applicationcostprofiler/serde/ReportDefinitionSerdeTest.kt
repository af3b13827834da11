/*
 * Checks the report-definition serializers and deserializers against hand-written HTTP requests
 * and responses, without any network. Requests are checked by method, URL, headers and the exact
 * text of the JSON body. Responses all come from one helper that passes the same bytes as both the
 * body and the payload. The error tests cover a modeled code taken from the header, one taken from
 * the body's __type, an unmodeled code and a body that is not JSON.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.serde

import aws.sdk.kotlin.services.applicationcostprofiler.model.ApplicationCostProfilerException
import aws.sdk.kotlin.services.applicationcostprofiler.model.Format
import aws.sdk.kotlin.services.applicationcostprofiler.model.GetReportDefinitionRequest
import aws.sdk.kotlin.services.applicationcostprofiler.model.ListReportDefinitionsRequest
import aws.sdk.kotlin.services.applicationcostprofiler.model.PutReportDefinitionRequest
import aws.sdk.kotlin.services.applicationcostprofiler.model.ReportFrequency
import aws.sdk.kotlin.services.applicationcostprofiler.model.S3Location
import aws.sdk.kotlin.services.applicationcostprofiler.model.ThrottlingException
import aws.sdk.kotlin.services.applicationcostprofiler.model.UpdateReportDefinitionRequest
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull

class ReportDefinitionSerdeTest {
    private val context = ExecutionContext()

    /**
     * A null body becomes an empty HttpBody and a null payload, which exercises each
     * deserializer's null-payload branch.
     */
    private fun <T> respond(deserializer: HttpDeserializer.NonStreaming<T>, status: Int, body: String?, headers: Map<String, String> = emptyMap()): T {
        val payload = body?.encodeToByteArray()
        val response = HttpResponse(HttpStatusCode(status), Headers(headers), payload?.let(HttpBody::fromBytes) ?: HttpBody.Empty)
        return deserializer.deserialize(context, HttpCall(response), payload)
    }

    @Test
    fun getReportDefinitionRequestEncodesTheIdAsOneSegment() {
        // The space becomes %20 and the slash becomes %2F, so "q3 costs/eu" stays a single path
        // segment instead of adding a path level.
        val request = GetReportDefinitionOperationSerializer().serialize(context, GetReportDefinitionRequest("q3 costs/eu"))
        assertEquals(HttpMethod.GET, request.method)
        assertEquals("/reportDefinition/q3%20costs%2Feu", request.url.toString())
    }

    @Test
    fun getReportDefinitionResponseReadsEveryField() {
        // The unknown key holds an object with an array inside, so skipValue must skip a whole
        // nested value. It comes second, which proves reading goes on after it, and the known keys
        // arrive in a different order from the descriptors.
        val body = """{"reportId":"r1","unknown":{"nested":[1,{"a":"b"}]},"createdAt":1700000000.25,"lastUpdated":1700000100,
            "destinationS3Location":{"bucket":"bkt","prefix":"out/"},"format":"PARQUET","reportFrequency":"DAILY","reportDescription":"d"}"""
        val response = respond(GetReportDefinitionOperationDeserializer(), 200, body)
        // The value 1700000000.25 epoch seconds must become 1700000000 s plus 250_000_000 ns, so
        // the fractional part has to survive.
        assertEquals(Instant.ofEpochSecond(1700000000, 250_000_000), response.createdAt)
        assertEquals(Instant.ofEpochSecond(1700000100), response.lastUpdated)
        assertEquals(S3Location("bkt", "out/"), response.destinationS3Location)
        assertEquals(Format.Parquet, response.format)
        assertEquals(ReportFrequency.Daily, response.reportFrequency)
        assertEquals("d", response.reportDescription)
        assertEquals("r1", response.reportId)
    }

    @Test
    fun listReportDefinitionsPutsPagingInTheQuery() {
        val serializer = ListReportDefinitionsOperationSerializer()
        // The paging values become query parameters, with "a/b c" encoded as a%2Fb%20c; the last
        // assertion expects no query string at all when neither value is set.
        val paged = serializer.serialize(context, ListReportDefinitionsRequest(maxResults = 25, nextToken = "a/b c"))
        assertEquals(HttpMethod.GET, paged.method)
        assertEquals("/reportDefinition?maxResults=25&nextToken=a%2Fb%20c", paged.url.toString())
        assertEquals("/reportDefinition", serializer.serialize(context, ListReportDefinitionsRequest()).url.toString())
    }

    @Test
    fun putReportDefinitionSendsJsonAndReadsTheId() {
        // The arguments are positional: location, format, description, frequency, reportId.
        val input = PutReportDefinitionRequest(S3Location("bkt", "out/"), Format.Csv, "d", ReportFrequency.Monthly, "r1")
        val request = PutReportDefinitionOperationSerializer().serialize(context, input)
        assertEquals(HttpMethod.POST, request.method)
        assertEquals("/reportDefinition", request.url.toString())
        assertEquals("application/json", request.headers["Content-Type"])
        // Comparing exact text fixes the key order and rules out whitespace; enum members are
        // written as their value strings, CSV and MONTHLY.
        assertEquals(
            """{"destinationS3Location":{"bucket":"bkt","prefix":"out/"},"format":"CSV","reportDescription":"d","reportFrequency":"MONTHLY","reportId":"r1"}""",
            request.body.bytes.decodeToString(),
        )
        assertEquals("r1", respond(PutReportDefinitionOperationDeserializer(), 200, """{"reportId":"r1"}""").reportId)
    }

    @Test
    fun updateReportDefinitionPutsTheIdInThePathOnly() {
        // Only the bucket is set, so the nested object must leave prefix out.
        val input = UpdateReportDefinitionRequest(S3Location(bucket = "bkt"), Format.Parquet, "d", ReportFrequency.All, "r1")
        val request = UpdateReportDefinitionOperationSerializer().serialize(context, input)
        assertEquals(HttpMethod.PUT, request.method)
        assertEquals("/reportDefinition/r1", request.url.toString())
        // The body has no reportId even though it is set, because the id travels in the path.
        assertEquals(
            """{"destinationS3Location":{"bucket":"bkt"},"format":"PARQUET","reportDescription":"d","reportFrequency":"ALL"}""",
            request.body.bytes.decodeToString(),
        )
        assertEquals("r1", respond(UpdateReportDefinitionOperationDeserializer(), 200, """{"reportId":"r1"}""").reportId)
    }

    @Test
    fun importApplicationUsageReadsTheImportId() {
        // The unknown boolean field placed before importId must be skipped.
        assertEquals("i-1", respond(ImportApplicationUsageOperationDeserializer(), 200, """{"other":true,"importId":"i-1"}""").importId)
    }

    @Test
    fun serviceErrorsBecomeTheNamedException() {
        val operations = listOf(
            GetReportDefinitionOperationDeserializer(),
            ImportApplicationUsageOperationDeserializer(),
            PutReportDefinitionOperationDeserializer(),
            UpdateReportDefinitionOperationDeserializer(),
        )
        for (operation in operations) {
            val modeled = assertFailsWith<ThrottlingException> {
                respond(operation, 429, """{"message":"slow down"}""", mapOf("X-Amzn-Errortype" to "ThrottlingException:http://x", "X-Amzn-Requestid" to "req-1"))
            }
            assertEquals("slow down", modeled.message)
            assertEquals("ThrottlingException", modeled.errorCode)
            assertEquals("req-1", modeled.requestId)

            // NewError matches no modeled code, so the base exception itself is thrown, which the
            // exact-class check proves; "Message" with a capital M is also read as the message.
            val unmodeled = assertFailsWith<ApplicationCostProfilerException> { respond(operation, 500, """{"code":"NewError","Message":"later"}""") }
            assertEquals(ApplicationCostProfilerException::class, unmodeled::class)
            assertEquals("later", unmodeled.message)
            assertEquals("NewError", unmodeled.errorCode)

            // A body that is not JSON makes the error parser throw, and that failure is kept as
            // the cause of the generic exception.
            val unparsed = assertFailsWith<ApplicationCostProfilerException> { respond(operation, 502, "<html>Bad Gateway</html>") }
            assertEquals("Failed to parse response as 'restJson1' error", unparsed.message)
            assertIs<Exception>(unparsed.cause)
        }
        // PutReportDefinition is the one operation that names every modeled error.
        for (code in listOf("AccessDeniedException", "InternalServerException", "ServiceQuotaExceededException", "ValidationException")) {
            // Here the code comes only from __type, whose "com.example#" prefix is dropped, and
            // each code must give the exception class with the same simple name.
            val error = assertFailsWith<ApplicationCostProfilerException> {
                respond(PutReportDefinitionOperationDeserializer(), 400, """{"__type":"com.example#$code","message":"m"}""")
            }
            assertEquals(code, error::class.simpleName)
            assertEquals("m", error.message)
        }
    }

    @Test
    fun reportIdIsRequiredBeforeAnyRequestIsBuilt() {
        // Without a reportId, serialize throws for both Get and Update, so a missing id fails
        // before any request exists.
        assertFailsWith<IllegalArgumentException> { GetReportDefinitionOperationSerializer().serialize(context, GetReportDefinitionRequest()) }
        assertFailsWith<IllegalArgumentException> { UpdateReportDefinitionOperationSerializer().serialize(context, UpdateReportDefinitionRequest()) }
    }

    @Test
    fun responsesWithoutBodyOrWithNewEnumValuesStillBuild() {
        // With no body, every field stays null instead of parsing failing.
        val empty = respond(GetReportDefinitionOperationDeserializer(), 200, null)
        assertNull(empty.reportId)
        assertNull(empty.createdAt)
        assertNull(empty.destinationS3Location)
        // Values the enums do not list are kept as SdkUnknown holding the raw string, so new
        // service values still parse.
        val newer = respond(GetReportDefinitionOperationDeserializer(), 200, """{"format":"ORC","reportFrequency":"HOURLY"}""")
        assertEquals("ORC", assertIs<Format.SdkUnknown>(newer.format).value)
        assertEquals("HOURLY", assertIs<ReportFrequency.SdkUnknown>(newer.reportFrequency).value)
    }
}

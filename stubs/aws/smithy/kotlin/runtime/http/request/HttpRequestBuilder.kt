// Stand-in for the outside runtime's request builder and URL builder: the rendered path and
// query are read back through UrlBuilder.toString().
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class HttpRequestBuilder {
    var method: HttpMethod = HttpMethod.GET
    val url = UrlBuilder()
    val headers = Headers()
    var body: HttpBody = HttpBody.Empty
}

fun HttpRequestBuilder.url(block: UrlBuilder.() -> Unit) {
    url.apply(block)
}

class UrlBuilder {
    val path = PathBuilder()
    val parameters = QueryParametersBuilder()

    /** The encoded path, then the encoded query after a '?' when there is one. */
    override fun toString(): String = path.encoded + parameters.toString().let { if (it.isEmpty()) "" else "?$it" }
}

class PathBuilder {
    var encoded: String = ""

    /** Sets the path to the given already-encoded segments, joined under a leading '/'. */
    fun encodedSegments(block: MutableList<String>.() -> Unit) {
        encoded = mutableListOf<String>().apply(block).joinToString("/", prefix = "/")
    }
}

class QueryParametersBuilder {
    private val encoded = mutableListOf<String>()

    inner class DecodedParameters(private val encoding: PercentEncoding) {
        fun add(name: String, value: String) {
            encoded += encoding.encode(name) + "=" + encoding.encode(value)
        }
    }

    /** Parameters are given decoded and encoded with [encoding]. */
    fun decodedParameters(encoding: PercentEncoding, block: DecodedParameters.() -> Unit) {
        DecodedParameters(encoding).block()
    }

    override fun toString(): String = encoded.joinToString("&")
}

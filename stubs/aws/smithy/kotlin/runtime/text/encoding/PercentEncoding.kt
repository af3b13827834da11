// Stand-in for the outside runtime's percent-encoding (RFC 3986).
package aws.smithy.kotlin.runtime.text.encoding

/** Keeps ASCII letters, digits and the [kept] characters; every other UTF-8 byte becomes %XX. */
class PercentEncoding private constructor(private val kept: String) {
    fun encode(decoded: String): String = buildString {
        for (byte in decoded.encodeToByteArray()) {
            val char = (byte.toInt() and 0xff).toChar()
            if (char in 'A'..'Z' || char in 'a'..'z' || char in '0'..'9' || char in kept) {
                append(char)
            } else {
                append("%%%02X".format(byte.toInt() and 0xff))
            }
        }
    }

    companion object {
        private const val UNRESERVED = "-._~"

        /** A label value: one path segment, so even '/' is escaped. */
        val SmithyLabel = PercentEncoding(UNRESERVED)

        /** A path segment: sub-delims, ':' and '@' stay as they are. */
        val Path = PercentEncoding("$UNRESERVED!$&'()*+,;=:@")
    }
}

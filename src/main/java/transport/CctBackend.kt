/*
 * Configures a backend with a read timeout and a body encoder that writes JSON by default, plus
 * request and response value types.
 */
package transport

import com.google.firebase.encoders.EncodingException
import org.json.JSONObject
import java.io.Writer
import java.net.URL

/**
 * encoder defaults to JSON, so Kotlin callers may leave it out.
 */
class CctBackend(@JvmField val readTimeout: Int, @JvmField val encoder: Encoder = JSON) {
    fun interface Encoder {
        fun encode(body: Any?, writer: Writer)
    }

    class BackendRequest(val url: URL, val apiKey: String?, val body: Any?)

    data class BackendResponse(val code: Int, val redirect: URL?, val delay: Long)

    companion object {
        // Writes the body as JSON and flushes the writer.
        @JvmField
        val JSON = Encoder { body, w ->
            val v = JSONObject.wrap(body) ?: throw EncodingException("Cannot encode $body")
            // A string is quoted and escaped, so a"b is written as "a\"b"; maps, lists and numbers
            // use their JSON toString.
            w.write(if (v is String) JSONObject.quote(v) else v.toString())
            // After encode returns, the writer has already flushed what it was given.
            w.flush()
        }
    }
}

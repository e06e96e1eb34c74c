/*
 * Checks MultiCallbackAdapter on an HTTP backend against a local server, on event acceptance by an
 * uploader, on reflective EnumSet construction, and on listener and failure routing. A small
 * HttpServer decodes gzip request bodies and answers with status codes taken from the request
 * path.
 */
package app.bridge

import com.google.android.gms.common.api.*
import com.sun.net.httpserver.HttpServer
import events.*
import kotlin.test.*
import serialization.RuntimeFailure
import transport.CctBackend
import transport.CctBackend.BackendResponse as R
import java.net.*
import java.util.EnumSet
import java.util.zip.*

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class MultiCallbackAdapterTest {
    // Shared log for server bodies, uploader callbacks and proxy calls.
    private val log = mutableListOf<Any?>()
    private fun m(t: Any, k: Int = 0) = MultiCallbackAdapter(t, k)
    @Test fun sendRequest() {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { x ->
            val p = x.requestURI.path
            // Paths ending in "g" get a gzip-encoded reply, so both response decodings are
            // checked.
            val g = p.endsWith("g")
            log += GZIPInputStream(x.requestBody).reader().readText()
            x.responseHeaders.add("Location", "http://127.0.0.1/p")
            if (g) x.responseHeaders.add("Content-Encoding", "gzip")
            // The status is the path's first three characters, so "/302" answers 302.
            x.sendResponseHeaders(p.substring(1, 4).toInt(), 0)
            (if (g) GZIPOutputStream(x.responseBody) else x.responseBody).use { it.write("{nextRequestWaitMillis:5}".toByteArray()) }
        }
        s.start()
        fun send(p: String, e: CctBackend.Encoder = CctBackend.JSON) = m(CctBackend(5000, e))
            .sendRequest(CctBackend.BackendRequest(URL("http://127.0.0.1:${s.address.port}/$p"), null, listOf(1, 2)))
        // The last request's encoder throws before anything is sent.
        val r = listOf(send("200g"), send("200"), send("302"), send("503"), send("200") { _, _ -> throw java.io.IOException() })
        s.stop(0)
        // A gzip 200 and a plain 200 both give a wait of 5. A 302 carries the Location URL, and a
        // 503 gives a wait of 0. The encoder failure gives 400, and a send after the server stops
        // gives 500.
        assertEquals(listOf(R(200, null, 5), R(200, null, 5), R(302, URL("http://127.0.0.1/p"), 0), R(503, null, 0), R(400, null, 0),
            R(500, null, 0)), r + send("200"))
        // Only four bodies reached the server, each gzip JSON [1,2].
        assertEquals<Any>(List(4) { "[1,2]" }, log)
    }
    @Test fun accept() {
        val u = Uploader(100) { log += it.startTime }
        fun a(w: Uploader, s: Long, e: Long) = m(w).accept(Event(s, e, 10, listOf(s)))
        a(u, 1, 99)
        // Both events are queued, but only the one whose end reaches 100 fires the callback.
        a(u, 2, 100)
        a(Uploader(Long.MIN_VALUE + 1) { log += it.startTime }, 3, Long.MIN_VALUE)
        assertEquals("[2, 3]", "$log")
        assertEquals(2, u.queue.size)
        // The queued payload holds the duration and the event's items as JSON.
        assertEquals("""{"duration":10,"items":[1]}""", String(u.queue[0].payload))
    }
    // Has no body; only its generic parameter types are read below.
    fun g(a: EnumSet<dispatching.DispatchMode>, b: List<*>) {}
    @Test fun construct() {
        val t = javaClass.methods.first { it.name == "g" }.genericParameterTypes
        assertEquals<Any?>(EnumSet.noneOf(dispatching.DispatchMode::class.java), m(t[0], 2).construct())
        for (x in listOf(t[1], String::class.java))
            // A raw List type and a plain class are both rejected, and the message names the type.
            assertEquals("Invalid EnumSet type: $x", assertFailsWith<RuntimeFailure> { m(x, 2).construct() }.message)
        assertEquals("e", assertFailsWith<RuntimeFailure> { m("e").construct() }.message)
    }
    @Test fun invokeAndFailure() {
        val l = CallbackAdapter4Test.rec(log, media.Player.PlayerListener::class.java)
        val d = player.Metadata(listOf())
        // isLoading fires both the old and the new loading callbacks.
        m(PlayerState().apply { isLoading = true }).invoke(l)
        m(d, 1).invoke(l)
        for (e in listOf(ApiException(Status(7, "n")), ApiException(Status(8)), Exception("x"))) m(CallbackAdapter4Test.hidden(log)).onFailure(e)
        // This prefix and the CREATE_ codes are the ones kind 0 uses for failures.
        val p = "During save password, found password failure response from one tap "
        assertEquals("[[onLoadingChanged, true], [onIsLoadingChanged, true], [onMetadata, $d], CREATE_INTERRUPTED${p}7: n, " +
            "CREATE_UNKNOWN${p}8: , CREATE_UNKNOWN${p}x]", "$log")
    }
    @Test fun onMessage() {
        // Kind 11 is sent true and kind 0 is sent 4. Every other kind is sent "a".
        CallbackAdapter4Test.routes(log, listOf(7, 8, 9, 10, 11, 12, 13, 14, 0)) { t, k -> m(t, k).onMessage(listOf(mapOf(11 to true, 0 to 4)[k] ?: "a")) {} }
        assertEquals("[[generateSecret, a], [getSession, a], [delete, a], [revokeAccess, a], [pickImages, true], " +
            "[getApplicationDocumentsPath], [remove, a], [openUrlInApp, a], [dispose, 4]]", "$log")
    }
}

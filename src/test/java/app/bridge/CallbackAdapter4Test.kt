/*
 * Tests CallbackAdapter4's track info building, time-to-sample clamping, reflective construction,
 * listener dispatch, failure mapping, message routing and success forwarding. The companion holds
 * the helpers the other adapter tests share: the reflective recorder, the kind router and a
 * failure-logging HiddenActivity. Res and Lis record callbacks as plain values so that results can
 * be compared as lists.
 */
package app.bridge

import android.os.*
import com.google.android.gms.common.api.*
import media.*
import kotlin.test.*
import org.junit.runner.*
import org.robolectric.*
import selection.TrackSelector.*

@RunWith(RobolectricTestRunner::class)
class CallbackAdapter4Test {
    // Logs each Result call as text: the result, "code:message:details", or "ni" for
    // notImplemented.
    class Res : io.flutter.plugin.common.MethodChannel.Result {
        val log = mutableListOf<String>()
        override fun success(r: Any?) { log += "$r" }
        override fun error(c: String, m: String?, d: Any?) { log += "$c:$m:$d" }
        override fun notImplemented() { log += "ni" }
    }
    // Logs four listener callbacks. onEvents logs only the player and the first flag.
    class Lis : Player.PlayerListener {
        val log = mutableListOf<Any?>()
        override fun onIsPlayingChanged(p: Boolean) { log += p }
        override fun onCues(c: collection.ReadOnlyList<*>) { log.add(c) }
        override fun onAvailableCommandsChanged(c: FlagSet?) { log += c }
        override fun onEvents(p: Player?, e: Player.Events) { log.add(listOf(p, e.flags.flags[0])) }
    }
    // Its constructor always throws IllegalStateException("boom"), which lets the test check how
    // constructor failures are wrapped.
    class Boom { init { error("boom") } }
    // routes relies on the JVM's ClassCastException text "class A cannot be cast to class B ...",
    // where word 7 is B. Every listed kind must therefore fail to cast a String, or
    // assertFailsWith fails.
    companion object {
        fun rec(log: MutableList<Any?>, vararg c: Class<*>): Any = java.lang.reflect.Proxy.newProxyInstance(Lis::class.java.classLoader, c) { _, m, a ->
            log.add(listOf(m.name) + a.orEmpty()); if (m.returnType == Long::class.java) 0L else null
        }
        // sends each kind to a recorder of the API its cast error names
        fun routes(log: MutableList<Any?>, ks: List<Int>, send: (Any, Int) -> Unit) = ks.forEach { k ->
            send(rec(log, Class.forName(assertFailsWith<ClassCastException> { send("", k) }.message!!.split(" ")[7])), k)
        }
        /**
         * setupFailure logs type and message joined together. The receiver is set before the
         * adapter gets the activity.
         */
        fun hidden(log: MutableList<Any?>) = object : androidx.credentials.playservices.HiddenActivity() {
            override fun setupFailure(r: ResultReceiver, t: String, s: String) { log += t + s }
        }.apply { resultReceiver = ResultReceiver(null) }
    }
    @Test fun trackInfos() {
        val p = Parameters(); val g = playback.TrackSet(3)
        // Three infos come out although four supports are given, so the count follows the group
        // size. Track i gets support i, giving 4, 5 and 6.
        assertEquals((0..2).map { listOf(2, g, it, p, it + 4) }, CallbackAdapter4(p, 0).createTrackInfos(2, g, intArrayOf(4, 5, 6, 7))
            .map { (it as TrackInfo).run { listOf(rendererIndex, group, trackIndex, parameters, trackSupport) } })
    }
    @Test fun clamp() {
        val a = CallbackAdapter4(extractor.StreamInfo(44100, 70000), 0)
        // At 44100 Hz, 1.5 s is 1500000 × 44100 / 10^6 = 66150. -1 clamps to 0. 9 s gives 396900,
        // which clamps to the last sample, 69999.
        assertEquals(listOf(66150L, 0L, 69999L), listOf(1500000L, -1L, 9000000L).map(a::timeToSample))
    }
    @Test fun create() {
        fun f(c: Class<*>) = CallbackAdapter4(c.getDeclaredConstructor(), 0)
        fun e(c: Class<*>) = assertFailsWith<RuntimeException> { f(c).create() }
        val a = e(player.MediaTimeline::class.java); val b = e(Boom::class.java); val c = e(status.StatusCodes::class.java)
        assertIs<PlayerState>(f(PlayerState::class.java).create())
        // Each failure is a RuntimeException naming the class and "()". Its cause tells them
        // apart: InstantiationException, Boom's "boom", or IllegalAccessException with an
        // "Unexpected" message.
        assertEquals(listOf("player.MediaTimeline", Boom::class.java.name).map { "Failed to invoke constructor '$it()' with no args" }, listOf(a.message, b.message))
        assertTrue(a.cause is InstantiationException && b.cause!!.message == "boom" && c.cause is IllegalAccessException
            && c.message!!.startsWith("Unexpected"))
    }
    @Test fun invoke() {
        val s = PlayerState(); val l = Lis(); val a = CallbackAdapter4(s, 0)
        // The first call reports false. After state 3 and playWhenReady are set, the same call
        // reports true.
        a.invoke(l); s.playbackState = 3; s.playWhenReady = true; a.invoke(l)
        assertEquals(listOf<Any?>(false, true), l.log)
    }
    @Test fun onFailure() {
        val l = mutableListOf<Any?>(); val r = Res(); val es = listOf(ApiException(Status(7)), ApiException(Status(8)), Exception("x"))
        es.forEach { CallbackAdapter4(hidden(l), 3).onFailure(it) }
        CallbackAdapter4(signin.Delegate(r), 0).onFailure(es[2])
        // With kind 3, status 7 maps to GET_INTERRUPTED and the others to GET_NO_CREDENTIALS.
        // signin.Delegate turns a failure into the error "sign_in_failed" with the exception's
        // message and null details.
        assertEquals(listOf("INTERRUPTED", "NO_CREDENTIALS", "NO_CREDENTIALS").zip(es) { t, e ->
            "GET_${t}During begin sign in, failure response from one tap: ${e.message}" } + "sign_in_failed:x:null", l + r.log)
    }
    @Test fun onMessage() {
        val l = mutableListOf<Any?>()
        // Each kind passes on as many of the three nulls as its method takes. The callback then
        // logs the reply, which prints as [null].
        routes(l, listOf(8, 9, 10, 11, 13, 14, 15, 12)) { r, k -> CallbackAdapter4(r, k).onMessage(List(3) { null }) { l += it } }
        assertEquals("[[resolveSignIn, null, null], [null], [enrollTotp, null, null, null], [null], [initializeApp, null, null], [null], " +
            "[authorize, null], [null], [getTemporaryPath], [null], [clearShortcutItems], [null], [getString, null], [null], [supportsCustomTabs], [null]]", "$l")
    }
    @Test fun onSuccess() {
        val r = Res()
        CallbackAdapter4(callbacks.SuccessHandler { r.log += "$it" }, 2).onSuccess("a")
        CallbackAdapter4(requests.SuccessAction { r.log += "$it" }, 5).onSuccess("b")
        // PendingCall reports success(null) no matter which value it is given.
        CallbackAdapter4(PendingCall(r), 0).onSuccess("c")
        assertEquals(listOf("a", "b", "null"), r.log)
    }
}

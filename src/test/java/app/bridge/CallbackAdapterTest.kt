/*
 * Checks CallbackAdapter, the third adapter variant, against recorders and small listeners. The
 * shared log shows each forwarded call in order. It also drives a MethodHandlerHost through the
 * adapter on a coroutine Job, waiting for each launched handler so that their channel replies stay
 * in order.
 */
package app.bridge

import com.google.android.gms.common.api.*
import com.google.android.gms.tasks.Tasks
import io.flutter.plugin.common.*
import kotlin.test.*
import kotlinx.coroutines.*
import serialization.*

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class CallbackAdapterTest {
    private val log = mutableListOf<Any?>()
    // The recorder serves both as a Flutter MethodChannel.Result and as the Firebase auth Result,
    // depending on what the kind casts it to.
    private val r = CallbackAdapter4Test.rec(log, MethodChannel.Result::class.java, io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.Result::class.java)
    private fun a(t: Any, k: Int = 0) = CallbackAdapter(t, k)
    @Test fun handsOn() {
        val o = output.SampleOutput { t, d -> log += t + d.size }
        // Two outputs each log 5 + 2 = 7.
        a(tracks.TrackReader(listOf(o, o))).consume(5, common.SampleBuffer(byteArrayOf(1, 2)))
        // A null location still ends in success(null) on the result.
        a(r).onLocation(null)
        CallbackAdapter(analytics.EventListener.EventTime(1), StatusReport(3, "m")).invoke(analytics.EventListener { log += it.message })
        a(r).onComplete(Tasks.forResult("v"))
        a(io.flutter.embedding.android.KeyboardManager.Responder.OnKeyEventHandledCallback { log += it }).onFrameworkResponse(true)
        log += a(lookup.Provider { "p" }).value()
        log += CallbackAdapter(Supplier { "s" }, String::class.java).construct()
        assertEquals("[7, 7, [success, null], m, [success, v], true, p, s]", "$log")
        // For a plain String target, construct() throws RuntimeFailure with that string as its
        // message.
        assertEquals("b", assertFailsWith<RuntimeFailure> { a("b", 3).construct() }.message)
    }
    @Test fun onFailure() {
        // Kind 6 uses the "get sign-in intent" prefix. Status 8 and the plain exception both map
        // to GET_NO_CREDENTIALS.
        for (e in listOf(ApiException(Status(7, "n")), ApiException(Status(8)), Exception("x"))) a(CallbackAdapter4Test.hidden(log), 6).onFailure(e)
        // A failure through LocationManager reaches r as the ERROR_WHILE_ACQUIRING_POSITION error.
        a(LocationManager(CallbackAdapter2(r, 0)), 8).onFailure(Exception())
        a(signin.CompletionCallback { log += it.message }).onFailure(Exception("c"))
        val p = "During get sign-in intent, failure response from one tap: "
        assertEquals("[GET_INTERRUPTED${p}7: n, GET_NO_CREDENTIALS${p}8: , GET_NO_CREDENTIALS${p}x, [error, ERROR_WHILE_ACQUIRING_POSITION, " +
            "${errors.LocationError.errorWhileAcquiringPosition.description}, null], c]", "$log")
    }
    @Test fun onMessage() {
        CallbackAdapter4Test.routes(log, listOf(11, 12, 14, 15, 16, 17, 13)) { t, k -> a(t, k).onMessage(listOf("a", "b", "c")) {} }
        assertEquals("[[generateQrCodeUrl, a, b, c], [initializeCore], [retrieveLostResults], [getApplicationSupportPath], " +
            "[setString, a, b], [canLaunchUrl, a], [create, a]]", "$log")
    }
    @Test fun onMethodCall() {
        val j = Job(); val ch = MethodChannel(); val h = channel.MethodHandlerHost(CoroutineScope(j), audioplayer.AudioChannel(ch))
        val p = mapOf("playerId" to "p", "message" to "hi")
        h.methodHandler(MethodCall("create", p), r as MethodChannel.Result)
        // Handlers launch on children of j. Joining them after each call makes every reply land
        // before the next call, so the log order is fixed.
        for (m in listOf("init", "emitLog", "x")) { a(h).onMethodCall(MethodCall(m, p), r); runBlocking { j.children.forEach { it.join() } } }
        h.methodHandler(MethodCall("pause", p), r)
        // Replies go success for create, init and emitLog, then notImplemented for "x". The final
        // pause for p is expected to fail, so p is not registered by then.
        assertEquals("[[success, null], [success, null], [success, null], [notImplemented], [error, AudioPlayerError, No player with id p, null]]", "$log")
        // Only emitLog sends to the Dart side, as audio.onLog with the message under "value".
        assertEquals("audio.onLog {value=hi}", ch.calls.single().run { "$method $arguments" })
    }
}

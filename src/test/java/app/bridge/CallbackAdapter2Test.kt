/*
 * Tests CallbackAdapter2 under Robolectric, appending every callback it causes to one shared log.
 * onStateChanged checks what a session state change delivers to renderers and listeners. handsOn
 * drives adapters over many target kinds and compares the whole log. onMessage builds one adapter
 * per kind and checks the method name and arguments each one records.
 */
package app.bridge

import android.location.Location
import android.widget.*
import com.google.android.gms.tasks.Tasks
import io.flutter.plugin.common.*
import kotlin.test.*
import org.robolectric.*

@org.junit.runner.RunWith(RobolectricTestRunner::class)
class CallbackAdapter2Test {
    private val log = mutableListOf<Any?>()
    // One recorder implementing the four listed interfaces; each call it receives is appended to
    // log.
    private val x = CallbackAdapter4Test.rec(log, MethodChannel.Result::class.java, EventChannel.EventSink::class.java, media.Player.PlayerListener::class.java,
        io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.VoidResult::class.java)
    private val c = RuntimeEnvironment.getApplication()
    // Builds an adapter around t, with k defaulting to 0.
    private fun a(t: Any, k: Int = 0) = CallbackAdapter2(t, k)
    @Test fun onStateChanged() {
        val r = Array(3) { text.CustomRenderer(it + 1) }
        val p = PlayerHolder(c, android.os.Looper.getMainLooper(), *r)
        p.listeners.listeners.add(x)
        p.session.callback.onStateChanged(null, 7)
        // The first two renderers get message type 10 with state 7, and the third gets none.
        assertEquals("[10 7, 10 7, 0 null]", "${r.map { "${it.messageType} ${it.message}" }}")
        assertEquals(listOf("onAudioSessionIdChanged", 7), log[0])
        // A null new state throws, and the messages already delivered stay at 7.
        assertFailsWith<NullPointerException> { p.session.callback.onStateChanged(null, null) }
        assertEquals("[7, 7]", "${r.take(2).map { it.message }}")
    }
    @Test fun handsOn() {
        val l = Location("gps")
        LocationTracker(a(x)).onLocation(l)
        a(PlayerState().apply { suppressionReason = 2 }).invoke(x)
        a(x).onComplete(Tasks.forResult(null))
        a(ErrorReporter { k, m -> log += k + m }).onFailure(Exception(":f"))
        a(handlers.Callback { log += "h$it" }, 3).onSuccess(1)
        a(hooks.Callback { log += "k$it" }, 4).onSuccess(2)
        a(functions.Delegate(x as MethodChannel.Result)).onSuccess(null)
        log += a(arrayOf(ImageView::class.java, Button::class.java)).run(Button(c))
        // Entries follow the order of the calls above; the reporter joins its key with the
        // exception message ":f".
        assertEquals("[[success, ${location.LocationMapper.toMap(l)}], [onPlaybackSuppressionReasonChanged, 2], [success], " +
            "GoogleApiAvailability.makeGooglePlayServicesAvailable:f, h1, k2, [success, null], true]", "$log")
        // A string target fails with that string as the message, and a null target fails with a
        // null message.
        assertEquals("h", assertFailsWith<serialization.RuntimeFailure> { a("h").handle() }.message)
        assertNull(assertFailsWith<serialization.RuntimeFailure> { CallbackAdapter2(null, 0).handle() }.message)
    }
    @Test fun onMessage() {
        // Kinds 16 and 18 get [1] and true as the first argument, and every other kind gets "a";
        // the log keeps the list's order.
        CallbackAdapter4Test.routes(log, listOf(10, 11, 12, 13, 15, 16, 17, 18, 14)) { t, k ->
            a(t, k).onMessage(listOf(mapOf(16 to listOf(1), 18 to true)[k] ?: "a", "b")) {}
        }
        assertEquals("[[generatePigeonObjects, a], [unenroll, a, b], [optionsFromResource], [getCredential, a], [getApplicationCachePath], " +
            "[setShortcutItems, [1]], [closeWebView], [setMixWithOthers, true], [play]]", "$log")
    }
}

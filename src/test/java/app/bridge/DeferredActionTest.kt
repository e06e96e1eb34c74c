/*
 * Runs DeferredAction with one op code per test and checks what each op does to its target. Ops
 * are posted to the main looper, sent on a method channel, passed to listeners, or guarded by
 * state flags.
 */
package app.bridge

import android.os.Looper
import audio.Wrapper
import audioplayer.*
import com.journeyapps.barcodescanner.*
import kotlin.test.*
import org.junit.runner.*
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {
    val ctx = RuntimeEnvironment.getApplication()
    // Builds a new action for each call and runs it at once on the test thread.
    fun run(t: Any?, op: Int) = DeferredAction(t, op).run()
    fun player(vararg r: Renderer) = PlayerHolder(ctx, Looper.getMainLooper(), *r)

    @Test fun op0() {
        val r = text.CustomRenderer(1); val r2 = metadata.PassthroughRenderer(2); val p = player(r, r2)
        run(p, 0)
        // Op 0 sets the session state at once, but the renderers get nothing until the main looper
        // runs.
        val id = p.session.state as Int; assertNull(r.message)
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        // Once the looper idles, the session and both renderers have all received the same id.
        assertEquals(listOf(id, id, id), listOf(p.session.reportedState, r.message, r2.message))
    }
    @Test fun op11() {
        val ch = io.flutter.plugin.common.MethodChannel(); val w = AudioPlayerWrapper(AudioChannel(ch))
        // Each run sends onSeekComplete, then onCurrentPosition. The position is 0 while not
        // playing, 9 while playing, and 0 when the player has no position.
        w.player = PlayerInstance(9); run(w, 11); w.playing = true; run(w, 11); w.player = PlayerInstance(null); run(w, 11)
        assertEquals(listOf(0, 9, 0).joinToString("") { "audio.onSeekComplete{}audio.onCurrentPosition{value=$it}" },
            ch.calls.joinToString("") { it.method + it.arguments })
    }
    @Test fun ops247() {
        val r = CallbackAdapter4Test.Res(); val h = plugin.ResultHolder()
        val l = object : app.listeners.ErrorListener<Any?, Any?> {
            override fun onResult(x: Any?) { r.log += "$x" }
            override fun onError(e: Any?) { r.log += "$e" }
        }
        // Op 2 reports a null result and op 4 reports ActivityRequiredException. Op 7 does nothing
        // until the holder has a result, then calls notImplemented.
        run(l, 2); run(holders.AudioPlayerHolder(l), 4); run(h, 7); h.result = r; run(h, 7)
        assertEquals(listOf("null", "app.errors.ActivityRequiredException: Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", "ni"), r.log)
    }
    @Test fun guards() {
        val s = source.StateHolder(); val got = mutableListOf<Any>(); s.runner = source.Task.Runner { got += it }
        // Op 3 hands the holder to the runner only while it is not released, so s appears once.
        run(s, 3); s.released = true; run(s, 3)
        val p = player(); p.playWhenReady = true
        val i = Wrapper.Inner(); i.outer = Wrapper(); i.holder = PlayerHolder.SessionListener(p)
        // Op 12 leaves playWhenReady alone while outer is inactive. Once outer is active, it
        // clears playWhenReady with reason 3.
        run(i, 12); got += p.playWhenReady; i.outer.active = true; run(i, 12)
        assertEquals(listOf(s, true, false, 3), got + p.playWhenReady + p.playWhenReadyReason)
    }
    @Test fun toast() {
        // Op 13 must not fail when no toast is set. Op -1 then shows the toast that was set.
        val h = toasts.ToastHolder(); run(h, 13)
        h.toast = android.widget.Toast.makeText(ctx, "", 0); run(h, -1)
        assertSame(h.toast, org.robolectric.shadows.ShadowToast.getLatestToast())
    }
    @Test fun handsOn() {
        val d = androidx.media3.exoplayer.dash.DashMediaSource(); val m = androidx.appcompat.widget.M_2(); val f = androidx.fragment.app.Fragment()
        val fi = com.google.firebase.installations.FirebaseInstallations(); val c = `CameraPreview$c`(); c.`this$0` = CameraPreview()
        val t = com.google.android.gms.tasks.TaskCompletionSource<Any?>()
        // Each of these ops calls its target exactly once, and op 10 completes the task.
        mapOf(1 to d, 5 to m, 6 to f, 8 to fi, 9 to c, 10 to t).forEach { (k, o) -> run(o, k) }
        assertEquals(listOf(1, 1, 1, 1, 1, true), listOf(d.calls, m.calls, f.calls, fi.calls, c.`this$0`.calls, t.task.isComplete))
    }
}

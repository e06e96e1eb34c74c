/*
 * Tests DispatchRunnable, which runs a numbered case on one target. Rec is shared with the other
 * runnable tests and records callbacks and channel replies in order. timer checks the progress
 * timeout threshold, and countdown steps a CountdownTask to completion and past it. errors checks
 * the selector-launch failures, and handOn covers the other cases one at a time.
 */
package app.runnables

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.media3.exoplayer.rtsp.f_2
import androidx.profileinstaller.c_2
import app.errors.ActivityRequiredException
import app.errors.SelectorLaunchException
import app.fragments.FragmentHelper
import app.getcredential.CallbackHolder
import app.listeners.ErrorListener
import app.tasks.CountdownTask
import app.video.ListenerOwner
import app.video.VideoSink
import audioplayer.AudioChannel
import audioplayer.AudioPlayerWrapper
import com.google.android.gms.tasks.TaskCompletionSource
import controllers.SelectorLauncher
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.fakes.RoboMenuItem

// Test-only callback and Flutter result, as the host would hand them in.
class Rec : ErrorListener<Any?, Any?>, MethodChannel.Result {
    /**
     * Results, errors and successes all go into this one list in call order; a channel error is
     * stored as "code message".
     */
    val got = ArrayList<Any?>()
    override fun onResult(result: Any?) { got += result }
    override fun onError(error: Any?) { got += error }
    override fun success(result: Any?) { got += result }
    override fun error(c: String, m: String?, d: Any?) { got += "$c $m" }
    override fun notImplemented() {}
}

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private fun run(t: Any, k: Int) = DispatchRunnable(t, k).run()

    @Test fun timer() {
        val t = ProgressTimer(ProgressTimer.Session(ProgressTimer.Owner()))
        t.elapsedMs = 299999
        // Just under 300000 no timeout is flagged and the time is kept; at 300000 the timeout is
        // flagged and elapsedMs goes back to 0.
        run(t, 0)
        assertFalse(t.session.owner.timeoutReached)
        assertEquals(299999L, t.elapsedMs)
        t.elapsedMs = 300000
        run(t, 0)
        assertTrue(t.session.owner.timeoutReached)
        assertEquals(0L, t.elapsedMs)
    }

    @Test fun countdown() {
        val c = CountdownTask(2)
        // Each run lowers remaining by one; the run that reaches 0 completes the task.
        run(c, 1)
        assertEquals(1, c.remaining)
        assertFalse(c.completed)
        run(c, 1)
        assertTrue(c.completed)
        assertNull(c.error)
        c.completed = false
        // A run below zero records an IllegalStateException and does not complete.
        run(c, 1)
        assertEquals(-1, c.remaining)
        assertFalse(c.completed)
        assertTrue(c.error is IllegalStateException)
        c.finished = true
        // Once finished is set, a run leaves remaining at -1.
        run(c, 1)
        assertEquals(-1, c.remaining)
    }

    @Test fun errors() {
        val r = Rec()
        run(SelectorLauncher(r), 4)
        run(CallbackHolder(r), 5)
        assertTrue(r.got[0] is ActivityRequiredException)
        assertTrue(r.got[1] is SelectorLaunchException)
        // Both exception types carry the same hint message.
        for (e in r.got) assertEquals("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (e as Exception).message)
    }

    @Test fun handOn() {
        val w = c_2.writes
        run(getApplication(), 2)
        assertEquals(w + 1, c_2.writes)
        val f = f_2()
        run(f, 3)
        assertEquals(1, f.calls)
        val l = ListenerOwner.Listener()
        var n = 0
        repeat(2) { l.pending += Runnable { n++ } }
        // Case 6 runs every pending runnable of the listener.
        run(ListenerOwner(l), 6)
        assertEquals(2, n)
        val s = VideoSink.SurfaceListener()
        run(s, 7)
        // Case 7 counts one handled callback.
        assertEquals(1, s.callbacksHandled)
        val tb = Toolbar()
        run(tb, 8)
        tb.M = Toolbar.ExpandedActionViewMenuPresenter()
        run(tb, 8)
        val m = RoboMenuItem()
        m.actionView = View(getApplication())
        m.expandActionView()
        tb.M.b = m
        // Case 8 returns quietly while nothing is expanded, and collapses the expanded menu item
        // once one is set.
        run(tb, 8)
        assertFalse(m.isActionViewExpanded)
        val h = FragmentHelper()
        run(h, 9)
        // Case 9 marks the helper as migrated.
        assertTrue(h.migrated)
        val t = TaskCompletionSource<Any>()
        run(t, 10)
        // Case 10 completes the task successfully.
        assertTrue(t.task.isSuccessful)
        val ch = MethodChannel()
        run(AudioPlayerWrapper(AudioChannel(ch)), 11)
        assertEquals("audio.onComplete", ch.calls[0].method)
        // Case 11 sends audio.onComplete with an empty argument map.
        assertEquals(emptyMap<Any, Any>(), ch.calls[0].arguments)
    }
}

/*
 * Runs DeferredTask, which takes an int kind, a target and an argument, against real and recording
 * targets. It checks metrics reporting, renderer message delivery and its failure and wake-up
 * rules, analytics and listener fan-out, error and result routing, push forwarding, image
 * compression and a countdown gate. Helpers build EXIF-tagged JPEGs and a metrics session whose
 * platform service logs what it receives.
 */
package app.bridge

import android.graphics.*
import android.media.ExifInterface
import io.flutter.plugin.common.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import kotlin.test.assertFailsWith

@RunWith(RobolectricTestRunner::class)
class DeferredTaskTest {
    /**
     * Keeps results and errors apart, so a test can check which route each kind took.
     */
    class L : app.listeners.ErrorListener<Any?, Any?> {
        val r = ArrayList<Any?>(); val e = ArrayList<Any?>()
        override fun onResult(result: Any?) { r.add(result) }
        override fun onError(error: Any?) { e.add(error) }
        fun msgs() = e.joinToString(",") { "${it!!.javaClass.simpleName} ${(it as Exception).message}" }
    }

    /**
     * Keeps success values and only the error code.
     */
    class R : MethodChannel.Result {
        val got = ArrayList<Any?>()
        override fun success(result: Any?) { got += result }
        override fun error(c: String, m: String?, d: Any?) { got += c }
        override fun notImplemented() {}
    }

    companion object {
        val ctx get() = RuntimeEnvironment.getApplication()

        // 400x200 JPEG with EXIF orientation o (6: 90, 1: 0)
        fun jpeg(o: Int) = java.io.File(ctx.cacheDir, "i$o.jpg").also { f ->
            f.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The tag is written after compression, so the pixels stay 400x200 and only the tag
            // marks a turn.
            ExifInterface(f.path).run { setAttribute(ExifInterface.TAG_ORIENTATION, "$o"); saveAttributes() }
        }

        fun dims(b: ByteArray) = BitmapFactory.decodeByteArray(b, 0, b.size).run { listOf(width, height) }

        // A metrics session whose platform service records what it is sent.
        fun metrics(got: MutableList<Any?>) = analytics.MetricsCollector(android.media.metrics.PlaybackSession("s",
            android.media.metrics.MediaMetricsManager(object : android.media.metrics.IMediaMetricsManager.Default() {
                // Each report logs the session id first and then the object sent.
                override fun reportPlaybackMetrics(id: String, m: android.media.metrics.PlaybackMetrics, u: Int) { got += id; got += m }
                override fun reportPlaybackErrorEvent(id: String, e: android.media.metrics.PlaybackErrorEvent, u: Int) { got += id; got += e }
            }, 0)))
    }

    private fun r(k: Int, t: Any?, a: Any?) = DeferredTask(k, t, a).run()

    @Test fun playbackMetrics() {
        val got = ArrayList<Any?>(); val m = android.media.metrics.PlaybackMetrics.Builder().build()
        r(1, metrics(got), m)
        assertEquals(listOf("s", m), got)
    }

    @Test fun handsOn() {
        val p = PlayerHolder(ctx, android.os.Looper.getMainLooper())
        val ev = ArrayList<Any?>()
        p.analytics.listeners.listeners += analytics.AnalyticsCollector.Listener { _, n, v -> ev += n; ev += v }
        for (n in listOf("a", "b")) p.listeners.listeners += object : media.Player.PlayerListener { override fun onAudioSessionIdChanged(id: Int) { ev += "$n$id" } }
        val s = PlayerHolder.SessionListener(p)
        val x = Exception(); val q = RequestRecord(); val q2 = RequestRecord()
        // The handler logs the message type and payload it receives.
        val m = RendererMessage({ t, o -> ev += t; ev += o }, 5, "x")
        r(0, null, m)
        r(2, audio.SinkCallbacks(s), x); r(3, audio.SinkCallbacks(s), q); r(11, video.RendererCallbacks(s), q2)
        r(10, video.RendererCallbacks(s), AudioSessionIdEvent(7))
        r(5, util.Consumer<Any?> { ev += it }, "c")
        // Kinds 2, 3 and 11 become named analytics events with their argument. Kind 10 reaches
        // every player listener in the order they were added, and kind 5 passes "c" to the
        // consumer.
        assertEquals(listOf(5, "x", "sinkError", x, "trackInitialized", q, "trackReleased", q2, "a7", "b7", "c"), ev)
        assertTrue(m.processed)
        val l = L(); val c = credentials.CredentialResult(); val f = failures.RequestFailure("f"); val a = app.errors.ActivityRequiredException("a")
        // Kind 7 sends its argument to onError. Kind 8 reports c as a result, and kinds 9 and 12
        // report f and a as errors.
        r(7, l, "x"); r(8, pending.RequestController(l), c); r(9, requests.SignInController(l), f); r(12, holders.AudioPlayerHolder(l), a)
        assertEquals(listOf(c), l.r); assertEquals(listOf("x", f, a), l.e)
        val ch = MethodChannel()
        r(4, push.PushPlugin.Receiver(push.PushPlugin(ch)), message.RemoteMessage("t", null, "m", "p", "{}", 1))
        // The push message arrives as one "onMessage" call. Its map keeps null fields such as the
        // description.
        assertEquals("onMessage" to mapOf("title" to "t", "description" to null, "msgid" to "m", "platform" to "p", "payload" to "{}", "passThrough" to 1), ch.calls[0].run { method to arguments })
        val op = androidx.fragment.app.Q_2.c_2(); val g = androidx.fragment.app.e_2.g_2()
        r(13, op, g)
        assertEquals(listOf(g), op.completedEffects)
        val fm = com.google.firebase.messaging.FirebaseMessaging(); val ts = com.google.android.gms.tasks.TaskCompletionSource<Any?>(); val i = android.content.Intent("i"); val la = java.util.concurrent.CountDownLatch(1)
        r(14, fm, ts); assertEquals(1, fm.calls); assertTrue(ts.task.isComplete)
        val ts2 = com.google.android.gms.tasks.TaskCompletionSource<Any?>()
        r(15, "app", ts2); assertTrue(ts2.task.isComplete)
        // Kind 16 queues the intent for the background service and counts the latch down to 0.
        r(16, i, la); assertEquals(0L, la.count); assertSame(i, io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService.queue.last())
    }

    @Test fun deliverFails() {
        val e = RendererException("f"); val s = IllegalStateException()
        val m = RendererMessage({ _, _ -> throw e }, 1, null); val m2 = RendererMessage({ _, _ -> throw s }, 1, null)
        // A RendererException from the handler is rethrown wrapped in a RuntimeException and
        // logged under "ExoPlayerImplInternal". An IllegalStateException is rethrown as is.
        assertSame(e, assertFailsWith<RuntimeException> { r(0, null, m) }.cause)
        assertSame(e, org.robolectric.shadows.ShadowLog.getLogsForTag("ExoPlayerImplInternal")[0].throwable)
        assertSame(s, assertFailsWith<IllegalStateException> { r(0, null, m2) })
        // Both messages are marked processed even though delivery threw.
        assertTrue(m.processed && m2.processed)
    }

    @Test fun deliverWakesWaiter() {
        val m = RendererMessage({ _, _ -> }, 1, null); val waiting = java.util.concurrent.CountDownLatch(1)
        val w = kotlin.concurrent.thread { synchronized(m) { waiting.countDown(); (m as java.lang.Object).wait(10_000) } }
        // The waiter counts down while it holds m's monitor. Delivery cannot take the lock until
        // wait() releases it, so the wake-up cannot be missed, and the thread ends well before its
        // 10 s limit.
        waiting.await(); r(0, null, m); w.join(2_000)
        assertFalse(w.isAlive)
    }

    @Test fun compress() {
        // The argument list is bytes, sizes 20 and 100, quality q, 0, auto-rotate, format, false
        // and 1. The reply is read as a ByteArray.
        fun c(b: ByteArray, auto: Boolean, fmt: Int = 0, q: Int = 80) = R().also {
            r(6, compress.CompressTask(MethodCall("c", listOf(b, 20, 100, q, 0, auto, fmt, false, 1)), it), ctx)
        }.got.single() as ByteArray?
        val j = jpeg(6).readBytes()
        // EXIF 90: sizes (100, 20): 100x50, then turned
        assertEquals(listOf(50, 100), dims(c(j, true)!!))
        // With auto-rotate off the EXIF tag is ignored and the result stays landscape.
        assertEquals(listOf(200, 100), dims(c(j, false)!!))
        assertEquals(listOf(200, 100), dims(c(jpeg(1).readBytes(), true)!!))
        // Format 2 and quality 101 each reply success(null). An error reply would add a String,
        // and the ByteArray cast would fail.
        assertNull(c(j, true, 2))
        assertNull(c(j, true, q = 101))
    }

    @Test fun countdown() {
        val g = util.CountdownGate(2)
        // A gate of 2 stays open after one arrival.
        r(17, g, "a"); assertFalse(g.completed)
        r(17, g, "b"); r(-1, g, "c")
        // Kind -1 still counts down, taking pending from 0 to -1, but it leaves the value "b" in
        // place.
        assertEquals("b", g.value); assertEquals(-1, g.pending)
    }
}

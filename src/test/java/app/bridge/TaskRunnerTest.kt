/*
 * Exercises TaskRunner, which runs a numbered case against a target object and one argument. The
 * targets are player state, services, callbacks, image compression, a database, network state and
 * a Wi-Fi lock. A shared PlayerHolder with two source holders backs the acknowledgement tests. Its
 * listener logs each position discontinuity as "reason position oldIndex". ack sets the pending
 * acknowledgement count and runs case 0 with a new PlayerState, so playbackInfo, the masking
 * fields and the discontinuity flag can be checked after each step.
 */
package app.bridge

import android.content.*
import android.net.*
import android.net.NetworkInfo.*
import android.os.Looper
import androidx.fragment.app.Q_2
import app.bridge.DeferredTaskTest.*
import app.bridge.DeferredTaskTest.Companion.ctx
import app.bridge.DeferredTaskTest.Companion.dims
import app.bridge.DeferredTaskTest.Companion.jpeg
import app.bridge.DeferredTaskTest.Companion.metrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import io.flutter.plugin.common.*
import media.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File
import kotlin.test.assertFailsWith

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    private val p = PlayerHolder(ctx, Looper.getMainLooper())
    private val ev = ArrayList<Any?>()
    private val tl = ConcatenatedTimeline(arrayOf(MediaSource(1, 500_000), MediaSource(1, 300_000)), arrayOf<Any>("a", "b"), source.ShuffleOrder())

    init {
        // Two source holders, one for each timeline source, so acks() can check that each holder
        // gets its source's timeline.
        repeat(2) { p.holders += PlayerHolder.SourceHolder() }
        p.listeners.listeners += object : Player.PlayerListener {
            override fun onPositionDiscontinuity(reason: Int, positionUs: Long, oldIndex: Int) { ev += "$reason $positionUs $oldIndex" }
        }
    }

    private fun r(k: Int, o: Any?, a: Any?) = TaskRunner(k, o, a).run()
    private fun info(t: player.MediaTimeline, uid: Any, ad: Int = -1, pos: Long = 0, start: Long = 0) = PlaybackInfo(t, MediaPeriodId(uid, ad), pos, start)
    /**
     * d marks the update as a discontinuity; its reason is 3 when set and 0 when not.
     */
    private fun ack(i: PlaybackInfo, d: Boolean = true, pend: Int = 1) {
        p.pendingAcks = pend
        r(0, p, PlayerInternal.PlayerState(i, 1, d, if (d) 3 else 0))
    }

    @Test fun playbackError() {
        val got = ArrayList<Any?>(); val e = android.media.metrics.PlaybackErrorEvent.Builder().setException(Exception("x")).build()
        r(2, metrics(got), e)
        assertEquals(listOf("s", e), got)
    }

    @Test fun acks() {
        val old = info(tl, "a"); val i = info(tl, "b", start = 2_000_000)
        p.playbackInfo = old
        // With two acks pending, one is used up and the update is held back: playbackInfo stays
        // old, but the discontinuity is remembered.
        ack(info(tl, "a"), pend = 2)
        assertEquals(1, p.pendingAcks); assertTrue(p.hasPendingDiscontinuity); assertSame(old, p.playbackInfo)
        // The last pending ack applies the new info and sends the remembered discontinuity, even
        // though this update has none.
        ack(i, false)
        assertSame(i, p.playbackInfo); assertFalse(p.hasPendingDiscontinuity)
        // index of old period "a"; 2_000_000 + offset 500_000 of "b"
        assertEquals(listOf("3 2500000 0"), ev)
        assertEquals(tl.sources.toList(), p.holders.map { it.timeline })
    }

    @Test fun discontinuity() {
        val e = MediaSource(0, 0)
        p.playbackInfo = info(tl, "a"); p.maskingIndex = 4; p.maskingPositionMs = 9
        // Acknowledging an empty timeline resets the masking index to -1 and the masking position
        // to 0.
        ack(info(e, "a"), false)
        assertEquals(-1, p.maskingIndex); assertEquals(0L, p.maskingPositionMs)
        ack(info(e, "b", start = 7))
        p.playbackInfo = info(tl, "a", pos = 5)
        ack(info(tl, "a", start = 5))
        // None of the three updates above reaches the listener, not even the two flagged as
        // discontinuities.
        assertEquals(listOf<Any>(), ev); assertFalse(p.hasPendingDiscontinuity)
        p.playbackInfo = info(tl, "b")
        // Going from "b" to an ad in "a", and then to an empty timeline, each reports reason 3
        // with old index 1 and the start time unshifted.
        ack(info(tl, "a", ad = 0, start = 7))
        p.playbackInfo = info(tl, "b")
        ack(info(MediaSource(0, 0), "a", start = 8))
        assertEquals(listOf("3 7 1", "3 8 1"), ev)
        p.holders.removeAt(0)
        // After one holder is removed, the same ack throws IllegalStateException.
        assertFailsWith<IllegalStateException> { ack(info(tl, "a")) }
    }

    @Test fun handsOn() {
        val s = Robolectric.setupService(JobInfoSchedulerService::class.java)
        // Case 1 finishes the job without asking for a reschedule.
        r(1, s, null)
        org.robolectric.shadow.api.Shadow.extract<ShadowJobService>(s).run { assertTrue(isJobFinished); assertFalse(isRescheduleNeeded) }
        p.analytics.listeners.listeners += analytics.AnalyticsCollector.Listener { _, n, v -> ev += n; ev += v }
        val si = SessionInfo(); val h = audio.PlayerListenerHolder(PlayerHolder.SessionListener(p))
        // Case 3 reports decoderReleased with the name through analytics; case 4 stores the
        // session info.
        r(3, h, "dec"); r(4, h, si)
        assertEquals(listOf("decoderReleased", "dec"), ev); assertSame(si, p.session.info)
        val lo = source.Loader(null); lo.counter.set(5)
        // Case 5 adds the segment's 10 to the loader counter: 5 + 10 = 15.
        r(5, lo, Segment(10)); assertEquals(15L, lo.counter.get())
        val x = androidx.appcompat.app.l_2.a_2(); val t = IllegalStateException()
        // Case 11 lets the runnable's exception out as the same instance, after the runnable has
        // run.
        assertSame(t, assertFailsWith<IllegalStateException> { r(11, x, Runnable { ev += "run"; throw t }) })
        assertEquals(1, x.calls); assertEquals("run", ev.last())
        val q = Q_2(); val op = Q_2.b_2(); val o2 = Q_2.b_2()
        q.b += listOf(op, o2); q.c += op
        r(12, q, op); assertEquals(listOf(o2), q.b); assertTrue(q.c.isEmpty())
        val ch = MethodChannel()
        // Case 14 sends the text to the channel as audio.onLog under the key value.
        r(14, channel.MethodHandlerHost(kotlinx.coroutines.GlobalScope, audioplayer.AudioChannel(ch)), "hi")
        assertEquals("audio.onLog" to mapOf("value" to "hi"), ch.calls[0].run { method to arguments })
        r(15, p.session, StateUpdater { 7 })
        // Case 15 sets the state at once, but reportedState only changes once the main looper runs
        // its posted work.
        assertEquals(7, p.session.state); assertNull(p.session.reportedState)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, p.session.reportedState)
    }

    @Test fun callbacks() {
        val l = L(); val c = credentials.CredentialResult(); val f = failures.CreateFailure("c")
        r(7, controllers.SelectorLauncher(l), c)
        r(8, requests.CallbackContext(l), org.json.JSONException("bad"))
        r(8, requests.CallbackContext(l), org.json.JSONException(""))
        r(9, providers.ProviderHolder(l), f); r(9, providers.ProviderHolder(l), null)
        r(10, holders.AudioPlayerHolder(l), f)
        assertEquals(listOf(c), l.r)
        assertEquals("DomClearFailure bad,DomClearFailure Unknown error,CreateFailure c,UnknownCreateFailure Unexpected configuration error,CreateFailure c", l.msgs())
    }

    @Test fun compress() {
        val out = File(ctx.cacheDir, "o.jpg")
        // c runs case 6 with a compress call built from these arguments and returns the one reply
        // the recorder got.
        fun c(f: File, auto: Boolean, fmt: Int = 0, to: File = out, keep: Boolean = false) = R().also {
            r(6, compress.CompressTask(MethodCall("c", listOf(f.path, 20, 100, 80, to.path, 0, auto, fmt, keep, 1, 0)), it), ctx)
        }.got.single()
        val j = jpeg(6)
        // With auto set, the two inputs come out at 50 by 100 and 200 by 100.
        assertEquals(out.path, c(j, true)); assertEquals(listOf(50, 100), dims(out.readBytes()))
        c(jpeg(1), true); assertEquals(listOf(200, 100), dims(out.readBytes()))
        val n = File(ctx.cacheDir, "n.jpg")
        // Format 2 replies null and writes no file; so does a target whose parent does not exist.
        assertNull(c(j, true, 2, n)); assertFalse(n.exists())
        assertNull(c(j, true, 0, File(n, "x")))
        // the kept EXIF of turned pixels says normal (1)
        fun o(auto: Boolean) = c(j, auto, keep = true).let { android.media.ExifInterface(out.path).getAttributeInt("Orientation", 0) }
        // Without auto, the kept orientation tag stays 6.
        assertEquals(listOf(1, 6), listOf(o(true), o(false)))
    }

    @Test fun transactions() {
        val d = database.SqfliteDatabase(File(ctx.cacheDir, "t.db").path, 0)
        // With the counter at 4, the next BEGIN inside a transaction gets id 5.
        d.transactionCounter = 4
        fun q(sql: String, vararg a: Pair<String, Any?>) = R().also {
            r(13, d, operations.CursorRequest(MethodCall("execute", mapOf("sql" to sql, *a)), it))
        }.got
        assertEquals(listOf(mapOf("transactionId" to 5)), q("BEGIN", "inTransaction" to true))
        // A BEGIN that already names transaction 5 replies null and keeps 5 as the current id.
        assertEquals(listOf(null), q("BEGIN", "inTransaction" to true, "transactionId" to 5))
        assertEquals(5, d.transactionId)
        assertEquals(listOf(null), q("COMMIT", "inTransaction" to false))
        assertNull(d.transactionId)
        d.transactionId = 7
        // A failing statement with no inTransaction flag replies sqlite_error and leaves
        // transactionId at 7.
        assertEquals(listOf("sqlite_error"), q("SELECT * FROM nope")); assertEquals(7, d.transactionId)
        d.database.close()
        // On a closed database BEGIN fails and no transaction id is left.
        assertEquals(listOf("sqlite_error"), q("BEGIN", "inTransaction" to true)); assertNull(d.transactionId)
    }

    @Test fun network() {
        // The lambda runs each task at once, so networkType is already set when case 16 returns.
        val m = NetworkMonitor { it.run() }
        val cm = ctx.getSystemService(ConnectivityManager::class.java)
        shadowOf(ctx.getSystemService(android.telephony.TelephonyManager::class.java)).setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, 3))
        // w hides one named system service, so the test can see what happens when it is missing.
        fun w(no: String) = object : ContextWrapper(ctx) { override fun getSystemService(n: String) = if (n == no) null else super.getSystemService(n) }
        fun t(type: Int, sub: Int = 0, c: Context = ctx, s: State = State.CONNECTED): Int {
            // Setting -1 before each run makes sure the returned value comes from this run.
            m.networkType = -1
            shadowOf(cm).setActiveNetworkInfo(if (type < 0) null else ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, sub, true, s))
            r(16, NetworkMonitor.Receiver(m), c)
            return m.networkType
        }
        // Read in pairs by position: a missing connectivity service gives 0, no network or a
        // disconnected one gives 1, type 1 gives 2, and type 6 gives 10, but 5 without the phone
        // service.
        assertEquals(listOf(0, 1, 1, 2, 10, 5, 7, 8, 3, 3, 4, 4, 4, 4, 6, 2, 6, 9, 10),
            listOf(t(1, c = w("connectivity")), t(-1), t(1, s = State.DISCONNECTED), t(1), t(6), t(6, c = w("phone")), t(9), t(7),
                t(0, 1), t(4, 2), t(5, 3), t(0, 12), t(0, 14), t(0, 17), t(0, 16), t(0, 18), t(0, 19), t(0, 20), t(0, 13)))
        shadowOf(ctx.getSystemService(android.telephony.TelephonyManager::class.java)).setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, 2))
        // With the display info's second value changed from 3 to 2, subtype 13 gives 5 instead of
        // 10.
        assertEquals(5, t(0, 13))
    }

    @Test fun wifiLock() {
        val l = ctx.getSystemService(android.net.wifi.WifiManager::class.java)!!.createWifiLock(3, "t")
        r(17, WifiLockHolder(l), java.util.concurrent.atomic.AtomicBoolean(true))
        // Waits up to about one second for the lock to be held.
        repeat(100) { if (!l.isHeld) Thread.sleep(10) }
        assertTrue(l.isHeld)
    }
}

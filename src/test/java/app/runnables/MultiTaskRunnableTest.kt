/*
 * Tests MultiTaskRunnable, which runs a numbered case on a target with one argument. The cases
 * cover push messages, credential errors, barcode results, paged database cursors, and player,
 * plugin, script channel and wake lock targets. Results are checked on the target, on a recording
 * MethodChannel, on the activity's result, or on the shared Rec. cursor builds cursors by hand and
 * steps them with case 7 to check paging, cancelling and cleanup.
 */
package app.runnables

import analytics.AnalyticsCollector
import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.os.*
import app.barcode.ResultMetadataType
import app.barcode.ResultMetadataType.*
import app.bridge.*
import app.errors.ApiError
import app.errortypes.UnknownErrorType
import app.exceptions.CredentialProviderException
import app.media.VideoSize
import app.player.WakeLockManager
import app.results.ResultSink
import app.scanner.BarcodeFrame
import app.video.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.journeyapps.barcodescanner.a_2
import database.SqfliteDatabase
import holders.AudioPlayerHolder
import io.flutter.plugin.common.*
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import message.RemoteMessage
import operations.CursorRequest
import org.json.JSONException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import push.*
import requests.CallbackContext

@RunWith(RobolectricTestRunner::class)
class MultiTaskRunnableTest {
    private fun run(k: Int, t: Any, p: Any) = MultiTaskRunnable(k, t, p).run()

    @Test fun push() {
        val ch = MethodChannel()
        // Case 1 sends the message fields as one onMessage call; its argument is a MessageMap
        // keyed by field name.
        run(1, PushPlugin.ChannelOwner(PushPlugin(ch)), RemoteMessage("t", null, "m", null, "{}", 1))
        val c = ch.calls.single()
        assertEquals("onMessage", c.method)
        assertTrue(c.arguments is MessageMap)
        assertEquals(mapOf("title" to "t", "description" to null, "msgid" to "m", "platform" to null, "payload" to "{}", "passThrough" to 1), c.arguments)
    }

    @Test fun errors() {
        val r = Rec()
        run(2, CallbackContext(r), JSONException("bad"))
        // Each JSONException becomes a CredentialProviderException of UnknownErrorType that keeps
        // the message, or no message if it had none.
        run(2, CallbackContext(r), JSONException(null as String?))
        val e = ApiError("x")
        // Case 5 passes the ApiError to the listener as the same object.
        run(5, AudioPlayerHolder(r), e)
        val a = r.got[0] as CredentialProviderException
        assertTrue(a.type is UnknownErrorType)
        assertEquals("bad", a.message)
        assertNull((r.got[1] as CredentialProviderException).message)
        assertSame(e, r.got[2])
    }

    @Test fun barcode() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val s = a_2()
        s.a = act
        // scan runs case 6 with a 4 by 4 NV21 image, whose 24 bytes are 4 × 4 × 1.5, checks that
        // the result code is -1, and returns the result intent.
        fun scan(raw: ByteArray, m: Map<ResultMetadataType, Any>?) = shadowOf(act).run {
            run(6, a_2.a().also { it.`this$0` = s }, BarcodeFrame(BarcodeFrame.Source(BarcodeFrame.Image(ByteArray(24), 4, 4), ImageFormat.NV21, 90), BarcodeFrame.Result("txt", "QR_CODE", raw, m)))
            assertEquals(-1, resultCode)
            resultIntent
        }
        val i = scan(byteArrayOf(7), mapOf(UPC_EAN_EXTENSION to 12, ORIENTATION to 90L, ERROR_CORRECTION_LEVEL to "M", BYTE_SEGMENTS to listOf(byteArrayOf(1), byteArrayOf(2))))
        assertTrue(act.isFinishing)
        assertEquals("com.google.zxing.client.android.SCAN", i.action)
        assertEquals(0x80000, i.flags)
        val b = i.extras!!
        // Every metadata entry becomes its own extra, with byte segments numbered from 0: result,
        // format, bytes and five metadata extras make 8.
        assertEquals(8, b.size())
        assertEquals("txt QR_CODE 7 12 90 M 1 2", b.run { "${getString("SCAN_RESULT")} ${getString("SCAN_RESULT_FORMAT")} ${getByteArray("SCAN_RESULT_BYTES")!![0]} ${getString("SCAN_RESULT_UPC_EAN_EXTENSION")} ${getInt("SCAN_RESULT_ORIENTATION")} ${getString("SCAN_RESULT_ERROR_CORRECTION_LEVEL")} ${getByteArray("SCAN_RESULT_BYTE_SEGMENTS_0")!![0]} ${getByteArray("SCAN_RESULT_BYTE_SEGMENTS_1")!![0]}" })
        s.d = true
        // With s.d set, empty bytes and no metadata give only the result, the format and a saved
        // image path.
        val p = scan(ByteArray(0), null).extras!!.run {
            assertEquals(setOf("SCAN_RESULT", "SCAN_RESULT_FORMAT", "SCAN_RESULT_IMAGE_PATH"), keySet())
            File(getString("SCAN_RESULT_IMAGE_PATH")!!)
        }
        assertTrue(p.isFile && p.parentFile == act.cacheDir && p.name.startsWith("barcodeimage"))
    }

    @Test fun cursor() {
        val db = SqfliteDatabase(File(getApplication().cacheDir, "c.db").path, 2)
        db.database.execSQL("CREATE TABLE t(x)")
        db.database.execSQL("INSERT INTO t VALUES(0),(1),(2)")
        // open wraps a query over the three rows in a holder, registers it under id and returns
        // the raw cursor.
        fun open(id: Int) = SqfliteDatabase.CursorHolder(id, db.database.rawQuery("SELECT x FROM t", null), 2).also { db.cursors[id] = it }.cursor
        val r = Rec()
        fun next(id: Int, c: Boolean? = null) = run(7, db, CursorRequest(MethodCall("query", mapOf("cursorId" to id, "cancel" to c)), r))
        val c = open(5)
        next(5)
        assertSame(c, db.cursors[5]?.cursor)
        next(5)
        next(5)
        // The first page holds two rows and carries cursorId 5 because rows remain; the second
        // holds the last row without it, and the holder is then gone, so the third request fails.
        assertEquals(listOf(mapOf("columns" to listOf("x"), "rows" to listOf(listOf(0L), listOf(1L)), "cursorId" to 5), mapOf("columns" to listOf("x"), "rows" to listOf(listOf(2L))), "sqlite_error Cursor 5 not found"), r.got)
        val d = open(6)
        next(6, true)
        next(9, true)
        open(7).close()
        next(7)
        // Cancelling a registered and an unknown cursor both reply null; querying the closed
        // cursor 7 gives sqlite_error, and every cursor ends closed and unregistered.
        assertTrue(c.isClosed && d.isClosed && db.cursors.isEmpty())
        assertEquals(listOf(null, null), r.got.subList(3, 5))
        assertTrue((r.got[5] as String).startsWith("sqlite_error"))
        // The cancel is logged under the Sqflite tag with the database path and cursor id.
        assertEquals("[${db.path}] cursor 6 cancel", ShadowLog.getLogsForTag("Sqflite")[3].msg)
        db.database.close()
    }

    @Test fun handOn() {
        val p = PlayerHolder(getApplication(), Looper.getMainLooper())
        val ev = ArrayList<Any?>()
        p.analytics.listeners.listeners += AnalyticsCollector.Listener { _, n, v -> ev.add(listOf(n, v, p.activeRecord)) }
        val e = Exception()
        val sl = PlayerHolder.SessionListener(p)
        val rec = RequestRecord()
        p.activeRecord = rec
        run(0, SubscriptionHolder(sl), e)
        run(4, SurfaceRequestHandler(sl), rec)
        // Case 0 reports a codec error and case 4 a record release; the active record is still set
        // while listeners run, and is cleared after.
        assertEquals(listOf(listOf("codecError", e, rec), listOf("recordReleased", rec, rec)), ev)
        assertNull(p.activeRecord)
        val s = VideoSink.SurfaceListener()
        val v = VideoSize(1, 2)
        run(3, s, v)
        assertSame(v, s.videoSize)
        val t = List(3) { TaskCompletionSource<Any>() }
        val cp = FlutterFirebaseCorePlugin()
        run(8, cp, t[0])
        val m = mapOf("k" to 1)
        run(9, m, t[1])
        val mp = FlutterFirebaseMessagingPlugin()
        run(10, mp, t[2])
        assertTrue(t.all { it.task.isComplete })
        assertEquals(m, t[1].task.result)
        // Cases 8 to 10 each complete their task, and case 9 uses the map as the result; the two
        // plugin counters sum to 2.
        assertEquals(2, cp.initialized + mp.handled)
        val j = JavaScriptChannel()
        run(11, j, "hi")
        // Case 11 hands the text to the channel.
        assertEquals(listOf("hi"), j.messages)
        val r = Rec()
        run(12, ResultSink(r), arrayListOf(1, 2))
        // Case 12 passes the whole list as one result.
        assertEquals(listOf(listOf(1, 2)), r.got)
        val w = (getApplication().getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(1, "w")
        run(13, WakeLockManager(w), AtomicBoolean(true))
        // Waits up to about two seconds for the wake lock to be held.
        for (x in 1..100) if (!w.isHeld) Thread.sleep(20)
        assertTrue(w.isHeld)
    }
}

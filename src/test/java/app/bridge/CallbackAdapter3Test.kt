/*
 * Checks that CallbackAdapter3 routes each call to the target it wraps, picking the target's
 * method from the call and an int kind or a second value. Most tests hand it recording proxies
 * from CallbackAdapter4Test.rec, which append to the shared log. Each test then compares the log's
 * string form with one expected string, so both the order and the content of the calls are
 * checked.
 */
package app.bridge

import android.net.Uri
import android.os.*
import android.view.ContentInfo
import com.google.android.gms.common.api.*
import com.google.android.gms.tasks.Tasks
import io.flutter.plugin.common.*
import kotlin.test.*
import org.robolectric.*
import settings.SettingsResponse as S

@org.junit.runner.RunWith(RobolectricTestRunner::class)
class CallbackAdapter3Test {
    private val log = mutableListOf<Any?>()
    /**
     * A dynamic proxy over three interfaces. Each call on it appends [method name, args...] to log
     * and returns null, or 0L for methods that return a primitive long.
     */
    private val x = CallbackAdapter4Test.rec(log, MethodChannel.Result::class.java, EventChannel.EventSink::class.java, media.Player.PlayerListener::class.java)
    private val g = geo.ErrorCode.locationServicesDisabled
    /**
     * This is the exact entry the proxy logs when the adapter turns g into a Result.error call:
     * the code, the description and null details.
     */
    private val d = "[error, LOCATION_SERVICES_DISABLED, ${g.toDescription()}, null]"
    private fun a(t: Any, k: Int = 0) = CallbackAdapter3(t, k)
    @Test fun handsOn() {
        val o = output.SampleOutput { t, b -> log += t + b.size }
        // Both outputs get the same sample, and each logs 5 + 2 bytes, so log gains 7 twice.
        a(extractors.SeiReader(listOf(o, o))).consume(5, media.ParsableBytes(byteArrayOf(1, 2)))
        a(x).onError(g)
        var n = 0
        // The supplier counts its calls, so two create() calls giving (1, 2) show that each create
        // asks the supplier again.
        val f = CallbackAdapter3(serialization.Supplier { ++n }, String::class.java)
        log += f.create() to f.create()
        val s = player.AudioSettings(1)
        val c = cues.CueSet(listOf())
        val e = player.PlaybackError("e")
        // Kind 0 on audio settings becomes onAudioAttributesChanged. Kind 1 on a cue set becomes
        // onCues, and each passes the object itself.
        a(s).invoke(x)
        a(c, 1).invoke(x)
        CallbackAdapter3(analytics.PlayerErrorListener.EventTime(1), e).invoke(analytics.PlayerErrorListener { log += it })
        assertEquals("[7, 7, $d, (1, 2), [onAudioAttributesChanged, $s], [onCues, $c], $e]", "$log")
    }
    // serves the text "hi" for every URI
    class P : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, a: Array<String>?, b: String?, c: Array<String>?, d: String?) = null
        override fun getType(u: Uri) = "text/plain"
        override fun insert(u: Uri, v: android.content.ContentValues?) = null
        override fun delete(u: Uri, a: String?, b: Array<String>?) = 0
        override fun update(u: Uri, v: android.content.ContentValues?, a: String?, b: Array<String>?) = 0
        /**
         * The file is rewritten before every open, so each read returns "hi". context!! needs the
         * provider to be attached, which Robolectric.setupContentProvider does below.
         */
        override fun openFile(u: Uri, m: String) = java.io.File(context!!.cacheDir, "t").run {
            writeText("hi"); ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY)
        }
    }
    @Test fun commitContent() {
        val v = androidx.appcompat.widget.AppCompatEditText(RuntimeEnvironment.getApplication())
        v.setOnReceiveContentListener(arrayOf("image/*")) { _, p -> log += p; null }
        val u = Uri.parse("content://a")
        val i = android.view.inputmethod.InputContentInfo(u, android.content.ClipDescription("d", arrayOf()), Uri.parse("http://l"))
        // ok uses the default permission behaviour. bad logs "p" and then throws SecurityException
        // from requestPermission.
        val ok = InputContentInfo(InputContentInfo.Impl(i))
        val bad = InputContentInfo(object : InputContentInfo.Impl(i) {
            override fun requestPermission() { log += "p"; throw SecurityException() }
        })
        val b = Bundle().apply { putString("k", "v") }
        val t = a(v)
        // With flag 1 the adapter requests permission, so bad's throw makes the third call return
        // false. With flag 0 no permission is requested.
        assertEquals("[true, true, false]", "${listOf(t.commitContent(ok, 1, b), t.commitContent(ok, 0, b), t.commitContent(bad, 1, b))}")
        Robolectric.setupContentProvider(P::class.java, "a")
        // With SDK_INT forced to 24 the same failing call takes another path. It reads the URI
        // through provider P and replaces the selected "b" of "ab" with "hi", giving "ahi". It
        // returns true and logs no further payload or "p".
        org.robolectric.util.ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 24)
        v.setText("ab"); v.setSelection(1, 2)
        assertTrue(t.commitContent(bad, 1, b)); assertEquals("ahi", "${v.text}")
        val p = log[0] as ContentInfo
        val e = p.extras!!
        // Flag 1 builds new extras: they hold the caller's "k" plus the platform InputContentInfo
        // under the androidx key. Meanwhile b still has one entry, so the caller's bundle is not
        // changed.
        assertEquals("[$u, 2, http://l, v, $i, 1]", "${listOf(p.clip.getItemAt(0).uri, p.source, p.linkUri, e.getString("k"),
            e.get("androidx.core.view.extra.INPUT_CONTENT_INFO"), b.size())}")
        // With flag 0 the caller's bundle becomes the extras as the same instance.
        assertSame(b, (log[1] as ContentInfo).extras)
        assertEquals(listOf("p"), log.drop(2))
    }
    @Test fun onComplete() {
        // The adapter reports to the recorder as a MethodChannel.Result.
        val t = a(location.LocationError(x as MethodChannel.Result))
        t.onComplete(Tasks.forException(Exception()))
        t.onComplete(Tasks.forResult(null))
        // A failed task and a null result both report d. A response with null states reports
        // false, and otherwise the reported value follows the second States flag.
        for (s in listOf(null, S.States(false, false), S.States(false, true))) t.onComplete(Tasks.forResult(S(S.Data(s))))
        assertEquals("[$d, $d, [success, false], [success, false], [success, true]]", "$log")
    }
    @Test fun onFailure() {
        // Status 7 maps to CREATE_INTERRUPTED. Status 8 and a plain exception map to
        // CREATE_UNKNOWN, and the message is the "code: message" text or null.
        for (e in listOf(ApiException(Status(7, "n")), ApiException(Status(8)), Exception())) a(CallbackAdapter4Test.hidden(log)).onFailure(e)
        val p = "During create public key credential, fido registration failure: "
        assertEquals("[CREATE_INTERRUPTED${p}7: n, CREATE_UNKNOWN${p}8: , CREATE_UNKNOWN${p}null]", "$log")
    }
    @Test fun onMessage() {
        // Each kind takes as many of the two list items as its method needs: two, one or none.
        CallbackAdapter4Test.routes(log, listOf(11, 12, 13, 14, 15, 0)) { t, k -> a(t, k).onMessage(listOf("a", "b")) {} }
        assertEquals("[[getAssertionForSignIn, a, b], [getEnrolledFactors, a], [clearCredentialState], [getExternalCachePaths], " +
            "[getLaunchAction], [getAll, a]]", "$log")
    }
}

/*
 * Drives ResultAdapter, which wraps one target object and an integer case, through many of the
 * callback interfaces it exposes, checking what each target receives. Most tests gather what the
 * targets get into one log and compare it in a single assertion at the end. create() builds
 * instances from reflected types, including generic EnumMap types. onMessage, onSuccess,
 * onComplete and onMethodCall are each run against several kinds of target.
 */
package app.bridge

import app.bridge.CallbackAdapter4Test.*
import io.flutter.plugin.common.*
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.*
import lazy.LazyValue
import kotlin.test.*
import org.junit.runner.*
import org.robolectric.*
import subtitle.Segment

@RunWith(RobolectricTestRunner::class)
class ResultAdapterTest {
    /**
     * f is only here so create() can read its generic parameter types by reflection: one EnumMap
     * with a concrete key type and one with a wildcard key.
     */
    fun f(a: EnumMap<TimeUnit, Int>, b: EnumMap<*, Int>) {}
    @Test fun handsOn() {
        val log = arrayListOf<Any?>(); val r = Res(); val l = Lis(); val d = util.ParsableBytes(byteArrayOf(1)); var n = 0
        // Both sample outputs get the sample: the first logs its time and bytes, the second only
        // its time, so the log gets 5, the data, then 5 again.
        ResultAdapter(captions.CaptionReader(listOf(output.SampleOutput { t, b -> log += t; log += b }, output.SampleOutput { t, _ -> log += t })), 0).handle(5, d)
        val b = collection.Collection.Builder<Any?>(); val s = Segment(0, listOf()); val s2 = Segment(1, listOf())
        ResultAdapter(b, 0).run { accept(s); accept(s2) }
        val t = source.LoadTask(""); val c = collection.ReadOnlyList(listOf(1, 2))
        ResultAdapter(r, 0).run { onError(errors.PluginError("E", "m")); assertSame(t, apply(t)) }
        ResultAdapter(c, 0).invoke(l)
        // Replying with handled true puts true into the log.
        ResultAdapter(io.flutter.embedding.engine.systemchannels.KeyEventChannel.EventResponseHandler { log += it }, 0).reply(org.json.JSONObject("{handled:true}"))
        log += ResultAdapter(LazyValue { 7 }, 1).provide()
        // Both lazy values are evaluated, so n reaches 2, while provide() itself puts null into
        // the log.
        log += ResultAdapter(runtime.ComponentRuntime(listOf(LazyValue { n++ }, LazyValue { n++ })), 0).provide()
        // The expected order is the two sample writes, the reply flag, 7, null, the counter, the
        // built collection, then what Res and Lis recorded.
        assertEquals(listOf(5L, d.data, 5L, true, 7, null, 2, listOf(s, s2), "E:m:null", c), log + n + listOf(b.build()) + r.log + l.log)
    }
    @Test fun create() {
        val (a, b) = javaClass.methods.first { it.name == "f" }.genericParameterTypes
        // The TimeUnit key type is known here, so create() returns an empty EnumMap that accepts
        // DAYS.
        val m = ResultAdapter(a, 3).create() as EnumMap<TimeUnit, Int>
        m[TimeUnit.DAYS] = 1; assertEquals("{DAYS=1}", "$m")
        // A raw EnumMap class and the wildcard-key type both throw RuntimeFailure with the type in
        // the message.
        for (t in listOf(EnumMap::class.java, b)) assertEquals("Invalid EnumMap type: $t",
            assertFailsWith<serialization.RuntimeFailure> { ResultAdapter(t, 3).create() }.message)
        assertIs<PlayerState>(ResultAdapter(PlayerState::class.java, 0).create())
        // Renderer is an interface, so creation fails with a RuntimeException that has a cause.
        val e = assertFailsWith<RuntimeException> { ResultAdapter(Renderer::class.java, 0).create() }
        assertTrue(e.message!!.startsWith("Unable to create instance of interface app.bridge.Renderer.") && e.cause != null)
    }
    @Test fun onMessage() {
        val l = mutableListOf<Any?>()
        CallbackAdapter4Test.routes(l, listOf(13, 15, 16, 18, 19, 20, 21, 14)) { r, k -> ResultAdapter(r, k).onMessage(List(2) { null }) { l += it } }
        // For each case the string holds a method name with its null arguments, then the reply
        // [null] passed to the callback.
        assertEquals("[[openInOtpApp, null, null], [null], [setAutomaticDataCollectionEnabled, null, null], [null], [getServerClientId], [null], " +
            "[pickVideos, null], [null], [getExternalStoragePath], [null], [clear, null], [null], [launchUrl, null], [null], [initialize], [null]]", "$l")
    }
    @Test fun onSuccessAndComplete() {
        val log = arrayListOf<Any?>(); val r = Res(); val loc = android.location.Location("")
        ResultAdapter(androidx.credentials.playservices.`CredentialProviderPlayServicesImpl$e` { log += it }, 7).onSuccess("a")
        ResultAdapter(callbacks.ResultHandler { log += it }, 8).onSuccess("b")
        ResultAdapter(LocationTracker { log += it }, 10).onSuccess(loc)
        // The delegate hands the null result on to r, so null is the last entry.
        ResultAdapter(signin.Delegate(r), 0).onSuccess(null)
        val t = com.google.android.gms.tasks.Tasks.forResult<Any?>(0)
        // Both generated Result types get the completed task's value 0 as a success.
        ResultAdapter(CallbackAdapter4Test.rec(log, io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.Result::class.java), 12).onComplete(t)
        ResultAdapter(CallbackAdapter4Test.rec(log, io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.Result::class.java), 0).onComplete(t)
        assertEquals("[a, b, $loc, [success, 0], [success, 0], null]", "${log + r.log}")
    }
    @Test fun onMethodCall() {
        // A Job as the scope's parent lets the loop wait for every coroutine a call launches
        // before it makes the next call.
        val j = Job(); val r = Res(); val ch = MethodChannel(); val a = ResultAdapter(channel.MethodHandlerHost(CoroutineScope(j), audioplayer.AudioChannel(ch)), 0)
        for (m in "getCurrentPosition create resume seek getCurrentPosition pause x release pause".split(" ")) {
            a.onMethodCall(MethodCall(m, mapOf("playerId" to "p", "position" to 9)), r); runBlocking { j.children.toList().joinAll() }
        }
        val e = "AudioPlayerError:No player with id p:null"
        // Before create and after release, calls for player p fail with AudioPlayerError; the
        // unknown method x replies ni, and the position after the seek is 9.
        assertEquals(listOf(e, "null", "null", "null", "9", "null", "ni", "null", e), r.log)
        // The seek sends onSeekComplete, and the next position query sends onCurrentPosition with
        // value 9.
        assertEquals("[audio.onSeekComplete {}, audio.onCurrentPosition {value=9}]", "${ch.calls.map { "${it.method} ${it.arguments}" }}")
    }
}

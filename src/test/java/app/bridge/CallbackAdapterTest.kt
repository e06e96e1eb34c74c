package app.bridge

import com.google.android.gms.common.api.*
import com.google.android.gms.tasks.Tasks
import io.flutter.plugin.common.*
import kotlin.test.*
import serialization.*

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class CallbackAdapterTest {
  private val log = mutableListOf<Any?>()
  private fun rec(vararg c: Class<*>) = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, c) { _, m, a ->
    log.add(listOf(m.name) + a.orEmpty()); if (m.returnType == Long::class.java) 0L else null
  }
  private val r = rec(MethodChannel.Result::class.java, io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.Result::class.java)
  private fun a(t: Any, k: Int = 0) = CallbackAdapter(t, k)
  @Test fun handsOn() {
    val o = output.SampleOutput { t, d -> log += t + d.size }
    a(tracks.TrackReader(listOf(o, o))).consume(5, common.SampleBuffer(byteArrayOf(1, 2)))
    a(r).onLocation(null)
    CallbackAdapter(analytics.EventListener.EventTime(1), StatusReport(3, "m")).invoke(analytics.EventListener { log += it.message })
    a(r).onComplete(Tasks.forResult("v"))
    a(io.flutter.embedding.android.KeyboardManager.Responder.OnKeyEventHandledCallback { log += it }).onFrameworkResponse(true)
    log += a(lookup.Provider { "p" }).value()
    log += CallbackAdapter(Supplier { "s" }, String::class.java).construct()
    assertEquals("[7, 7, [success, null], m, [success, v], true, p, s]", "$log")
    assertEquals("b", assertFailsWith<RuntimeFailure> { a("b", 3).construct() }.message)
  }
  @Test fun onFailure() {
    val h = object : androidx.credentials.playservices.HiddenActivity() {
      override fun setupFailure(r: android.os.ResultReceiver, t: String, s: String) { log += t + s }
    }.apply { resultReceiver = android.os.ResultReceiver(null) }
    for (e in listOf(ApiException(Status(7, "n")), ApiException(Status(8)), Exception("x"))) a(h, 6).onFailure(e)
    a(LocationManager(CallbackAdapter2(r, 0)), 8).onFailure(Exception())
    a(signin.CompletionCallback { log += it.message }).onFailure(Exception("c"))
    val p = "During get sign-in intent, failure response from one tap: "
    assertEquals("[GET_INTERRUPTED${p}7: n, GET_NO_CREDENTIALS${p}8: , GET_NO_CREDENTIALS${p}x, [error, ERROR_WHILE_ACQUIRING_POSITION, " +
      "${errors.LocationError.errorWhileAcquiringPosition.description}, null], c]", "$log")
  }
  @Test fun onMessage() {
    for (k in listOf(11, 12, 14, 15, 16, 17, 13)) {
      // api: a recorder of the cast's type
      val t = assertFailsWith<ClassCastException> { a("", k).onMessage(0) {} }.message!!.split(" ")[7]
      a(rec(Class.forName(t)), k).onMessage(listOf("a", "b", "c")) {}
    }
    assertEquals("[[generateQrCodeUrl, a, b, c], [initializeCore], [retrieveLostResults], [getApplicationSupportPath], " +
      "[setString, a, b], [canLaunchUrl, a], [create, a]]", "$log")
  }
  @Test fun onMethodCall() {
    val j = kotlinx.coroutines.Job()
    val host = object : channel.MethodHandlerHost(kotlinx.coroutines.CoroutineScope(j), audioplayer.AudioChannel(MethodChannel())) {
      override fun globalMethodHandler(call: MethodCall, result: MethodChannel.Result) = result.success(call.method)
    }
    a(host).onMethodCall(MethodCall("m", null), r as MethodChannel.Result)
    kotlinx.coroutines.runBlocking { j.children.toList().forEach { it.join() } }
    assertEquals("[[success, m]]", "$log")
  }
}

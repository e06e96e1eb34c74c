package channel

import audioplayer.AudioChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

// Runs method calls in its scope; calls it does not handle are answered notImplemented.
open class MethodHandlerHost(@JvmField val scope: CoroutineScope, @JvmField val globalEvents: AudioChannel) {
    open fun methodHandler(call: MethodCall, result: MethodChannel.Result) = result.notImplemented()

    open fun globalMethodHandler(call: MethodCall, result: MethodChannel.Result) = result.notImplemented()

    // A bound reference to receiver.globalMethodHandler.
    class MethodReference(arity: Int, private val receiver: MethodHandlerHost, owner: Class<*>, name: String, signature: String, flags: Int) :
        (MethodCall, MethodChannel.Result) -> Unit {
        override fun invoke(call: MethodCall, result: MethodChannel.Result) = receiver.globalMethodHandler(call, result)
    }
}

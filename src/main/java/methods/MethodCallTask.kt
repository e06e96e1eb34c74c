package methods

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.Continuation

// The coroutine body that calls the handler with the call and its result.
class MethodCallTask(
    private val callable: (MethodCall, MethodChannel.Result) -> Unit,
    private val call: MethodCall,
    private val response: MethodChannel.Result,
    continuation: Continuation<*>?
) {
    fun run() = callable(call, response)
}

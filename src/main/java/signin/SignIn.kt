package signin

import io.flutter.plugin.common.MethodChannel

fun interface CompletionCallback {
    fun onError(e: Exception)
}

// The pending sign-in call: it ends with success or with the error.
class Delegate(private val result: MethodChannel.Result) {
    fun onSuccess() = result.success(null)

    fun onError(e: Exception) = result.error("sign_in_failed", e.message, null)
}

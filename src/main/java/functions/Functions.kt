package functions

import io.flutter.plugin.common.MethodChannel

fun interface Mapper<F, T> {
    fun apply(input: F): T
}

// The pending call that a finished task ends with success.
class Delegate(private val result: MethodChannel.Result) {
    fun onSuccess() = result.success(null)
}

package compress

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// One compress call from Dart and the result that answers it.
class CompressTask(val call: MethodCall, private val result: MethodChannel.Result) {
    fun reply(value: Any?) = result.success(value)
}

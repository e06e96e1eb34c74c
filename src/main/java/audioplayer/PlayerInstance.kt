package audioplayer

import io.flutter.plugin.common.MethodChannel

class PlayerInstance(var currentPosition: Int?)

// Sends audio events to the Dart side as method calls on the channel.
class AudioChannel(val channel: MethodChannel) {
    fun send(method: String, arguments: Map<String, Any?>) = channel.invokeMethod(method, arguments)
}

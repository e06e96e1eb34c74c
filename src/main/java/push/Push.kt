package push

import io.flutter.plugin.common.MethodChannel

class MessageMap : HashMap<String, Any?>()

// Delivers push messages to Dart over its channel.
class PushPlugin(val channel: MethodChannel) {
    class Receiver(val owner: PushPlugin)

    class ChannelOwner(val plugin: PushPlugin)
}

package channel

import app.bridge.DeferredAction
import app.bridge.TaskRunner
import audioplayer.AudioChannel
import audioplayer.AudioPlayerWrapper
import audioplayer.PlayerInstance
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import java.util.Collections

// The audio players' plugin: holds the players it creates by playerId and runs method calls in its scope.
open class MethodHandlerHost(@JvmField val scope: CoroutineScope, @JvmField val globalEvents: AudioChannel) {
    private val players: MutableMap<String?, AudioPlayerWrapper> = Collections.synchronizedMap(HashMap())

    // Calls for one player, named by the call's playerId. Methods it does not handle are answered notImplemented.
    open fun methodHandler(call: MethodCall, result: MethodChannel.Result) {
        val id = call.argument<String>("playerId")
        if (call.method == "create") {
            // The player's events go out on the host's event channel.
            players[id] = AudioPlayerWrapper(globalEvents).also { it.player = PlayerInstance(0) }
            return result.success(null)
        }
        val wrapper = players[id] ?: return result.error("AudioPlayerError", "No player with id $id", null)
        when (call.method) {
            "resume", "pause" -> wrapper.playing = call.method == "resume"
            "seek" -> {
                wrapper.player?.currentPosition = call.argument("position")
                DeferredAction(wrapper, 11).run()
            }
            "getCurrentPosition" -> return result.success(wrapper.player?.currentPosition)
            "release", "dispose" -> players.remove(id)
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    // Calls for the plugin as a whole: init drops every player, emitLog sends audio.onLog on globalEvents.
    open fun globalMethodHandler(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "init" -> players.clear()
            "emitLog" -> TaskRunner(14, this, call.argument<String>("message")).run()
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    // A bound reference to receiver.globalMethodHandler.
    class MethodReference(arity: Int, private val receiver: MethodHandlerHost, owner: Class<*>, name: String, signature: String, flags: Int) :
        (MethodCall, MethodChannel.Result) -> Unit {
        override fun invoke(call: MethodCall, result: MethodChannel.Result) = receiver.globalMethodHandler(call, result)
    }
}

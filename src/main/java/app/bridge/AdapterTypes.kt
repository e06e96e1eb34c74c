/*
 * Small adapters and holders that link platform and plugin objects. Location errors and location
 * fixes go to a held callback or handler. A method-channel result waits in a mutable field, and an
 * audio-session-id change goes to each listener the event is sent to. InputContentInfo.Impl
 * exposes the platform input content's description, URIs and permission request.
 */
package app.bridge

import android.content.ClipDescription
import android.location.Location
import android.net.Uri
import errors.LocationErrorCallback
import errors.LocationError
import io.flutter.plugin.common.MethodChannel
import location.LocationHandler
import media.Player

class StatusReport(val code: Int, val message: String?)

// Reports location errors to the callback it holds.
class LocationManager(private val callback: LocationErrorCallback) {
    fun reportError(error: LocationError) = callback.onError(error)
}

// Hands found locations to the handler it holds.
class LocationTracker(private val handler: LocationHandler) {
    fun onLocation(location: Location) = handler.onLocation(location)
}

fun interface ErrorReporter {
    fun report(code: String, message: String?)
}

class PendingCall(@JvmField var result: MethodChannel.Result?)

class AudioSessionIdEvent(private val audioSessionId: Int) : PlayerEvent {
    /**
     * The cast requires every listener this event reaches to be a Player.PlayerListener; any other
     * listener throws ClassCastException.
     */
    override fun invoke(listener: Any?) = (listener as Player.PlayerListener).onAudioSessionIdChanged(audioSessionId)
}

class InputContentInfo(@JvmField val impl: Impl) {
    // Backed by the platform InputContentInfo.
    open class Impl(private val info: android.view.inputmethod.InputContentInfo) {
        val description: ClipDescription get() = info.description

        fun contentUri(): Uri = info.contentUri

        fun linkUri(): Uri? = info.linkUri

        fun inputContentInfo(): Any? = info

        open fun requestPermission() = info.requestPermission()
    }
}

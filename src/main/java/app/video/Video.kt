package app.video

import app.bridge.PlayerHolder
import app.media.VideoSize

class ListenerOwner(val listener: Listener) {
    // Runs the queued callbacks on dispatch; a released listener drops them.
    class Listener {
        val pending = ArrayList<Runnable>()
        var released = false

        fun dispatchPending() {
            while (!released && pending.isNotEmpty()) pending.removeAt(0).run()
        }

        fun release() {
            released = true
            pending.clear()
        }
    }

    class ListenerHolder(val owner: ListenerOwner)
}

interface VideoSink {
    // Records the surface and video-size events of a sink.
    open class SurfaceListener {
        var callbacksHandled = 0
        var surfaceAvailable = false
        var videoSize: VideoSize? = null

        open fun handleCallbacks() {
            callbacksHandled++
        }

        open fun onSurfaceAvailable() {
            surfaceAvailable = true
        }

        open fun onVideoSizeChanged(size: VideoSize) {
            videoSize = size
        }
    }
}

// Surface request callbacks, reported through the listener's player.
class SurfaceRequestHandler(val listener: PlayerHolder.SessionListener)

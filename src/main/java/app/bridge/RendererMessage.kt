package app.bridge

// A message for a renderer: the target handles the type with the payload.
class RendererMessage(val target: Listener, val type: Int, val payload: Any?) {
    var processed = false

    // Sets the flag under the message's monitor and wakes every thread waiting on it.
    fun markProcessed(processed: Boolean) = synchronized(this) {
        this.processed = processed
        (this as Object).notifyAll()
    }

    fun interface Listener {
        @Throws(RendererException::class)
        fun handleMessage(type: Int, payload: Any?)
    }
}

class RendererException(message: String?) : Exception(message)

interface RendererCapabilities

interface MediaClock

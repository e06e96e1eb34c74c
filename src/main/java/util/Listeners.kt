package util

import android.os.Handler
import android.os.Looper
import media.FlagSet

// Hands each event to every listener it holds; for a flagged event the callback then gets the flag.
class Listeners(val listeners: MutableList<Any?>, val callback: EventCallback?) {
    fun interface PipelineListener {
        fun invoke(listener: Any?)
    }

    fun interface EventCallback {
        fun onEvents(listener: Any?, flags: FlagSet)
    }

    fun sendEvent(flag: Int, event: PipelineListener) {
        for (listener in listeners.toList()) {
            event.invoke(listener)
            if (flag != -1) callback?.onEvents(listener, FlagSet(flag))
        }
    }

    fun release() = listeners.clear()
}

// The handler of the thread a Session reports on.
class PlaybackThread(looper: Looper) : Handler(looper)

class Clock

object Constants {
    fun clamp(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))
}

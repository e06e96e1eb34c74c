package analytics

import android.os.SystemClock
import util.Listeners
import util.Session

// Hands each playback analytics event to the listeners it holds.
class AnalyticsCollector(val listeners: Listeners) {
    // Gets each event by name with its value.
    fun interface Listener {
        fun onEvent(time: EventListener.EventTime, name: String, value: Any?)
    }

    fun createEventTime() = EventListener.EventTime(SystemClock.elapsedRealtime())

    fun sendEvent(time: EventListener.EventTime, flag: Int, event: Listeners.PipelineListener) = listeners.sendEvent(flag, event)

    fun onSinkError(error: Exception) = report("sinkError", error)

    fun onCodecError(error: Exception) = report("codecError", error)

    fun onDecoderReleased(name: String) = report("decoderReleased", name)

    fun onTrackInitialized(record: Any) = report("trackInitialized", record)

    fun onTrackReleased(record: Any) = report("trackReleased", record)

    fun onRecordReleased(record: Any) = report("recordReleased", record)

    private fun report(name: String, value: Any?) {
        val time = createEventTime()
        sendEvent(time, -1) { (it as Listener).onEvent(time, name, value) }
    }
}

// Posted to a session's thread: reports the new state to the session's callback.
class Message(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        val session = target as Session
        val old = session.reportedState
        session.reportedState = argument
        session.callback.onStateChanged(old, argument)
    }
}

class Payload

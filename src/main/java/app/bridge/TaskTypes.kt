package app.bridge

import analytics.AnalyticsCollector
import analytics.EventListener
import util.Listeners

// A track request record; only its identity matters.
class RequestRecord

class SessionInfo

class Segment(val length: Long)

// Computes a new state from the previous one.
fun interface StateUpdater {
    fun apply(previous: Any?): Any?
}

// What a player event does to each listener it is sent to.
fun interface PlayerEvent : Listeners.PipelineListener

// Tells each analytics listener that the player was released.
class ReleaseEvent(val eventTime: EventListener.EventTime) : Listeners.PipelineListener {
    override fun invoke(listener: Any?) = (listener as AnalyticsCollector.Listener).onEvent(eventTime, "playerReleased", null)
}

class PlayerInternal {
    // One partial playback-info update from the playback thread, carrying acks acknowledgements.
    class PlayerState(val info: PlaybackInfo, val acks: Int, val hasDiscontinuity: Boolean, val discontinuityReason: Int)
}

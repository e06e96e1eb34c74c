package analytics

import app.bridge.StatusReport
import player.PlaybackError

fun interface EventListener {
    fun onReport(report: StatusReport)

    class EventTime(@JvmField val realtimeMs: Long)
}

fun interface Store {
    fun onPlayerError(error: PlaybackError)

    class Request(@JvmField val realtimeMs: Long)
}

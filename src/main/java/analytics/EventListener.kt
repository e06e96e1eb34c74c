/*
 * Two single-method listener types, one for status reports and one for playback errors; each nests
 * an EventTime that holds a realtime stamp in milliseconds.
 */
package analytics

import app.bridge.StatusReport
import player.PlaybackError

fun interface EventListener {
    fun onReport(report: StatusReport)

    class EventTime(@JvmField val realtimeMs: Long)
}

fun interface PlayerErrorListener {
    fun onPlayerError(error: PlaybackError)

    class EventTime(@JvmField val realtimeMs: Long)
}

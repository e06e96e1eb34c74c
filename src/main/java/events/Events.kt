package events

import org.json.JSONArray
import org.json.JSONObject

// A timed batch of items.
class Event(val startTime: Long, val endTime: Long, val duration: Long, val items: List<Any?>)

object EventEncoder {
    fun encode(duration: Long, items: List<Any?>): ByteArray =
        JSONObject().put("duration", duration).put("items", JSONArray(items)).toString().toByteArray()
}

// Queues every event; write hands an event to the target.
class Uploader(@JvmField var cutoffTime: Long, private val target: (PendingEvent) -> Unit) {
    @JvmField
    val queue = ArrayList<PendingEvent>()

    fun write(event: PendingEvent) = target(event)

    class PendingEvent(val payload: ByteArray, val startTime: Long)
}

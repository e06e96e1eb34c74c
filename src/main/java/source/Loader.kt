package source

import app.bridge.Segment
import java.util.concurrent.atomic.AtomicLong

// Counts the bytes loaded from segments.
class Loader(val spec: Any?) {
    val counter = AtomicLong()

    fun process(segment: Segment, spec: Any?, offset: Int) = counter.get() + segment.length + offset
}

/*
 * Holds a time-to-sample callback, a stream's rate and sample count, and a helper that hands
 * parsed data to outputs.
 */
package extractor

import output.SampleOutput
import util.ParsableBytes

class SearchSeeker {
    fun interface TimestampConverter {
        fun timeToSample(timeUs: Long): Long
    }
}

class StreamInfo(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

object Notifier {
    // Hands the data to each output.
    fun deliver(timeUs: Long, data: ParsableBytes, outputs: List<SampleOutput>) {
        // Each output gets the same backing array, so a change one output makes is seen by the
        // outputs after it.
        for (o in outputs) o.sample(timeUs, data.data)
    }
}

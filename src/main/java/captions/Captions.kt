package captions

import media.ParsableBytes
import output.SampleOutput

class CaptionReader(@JvmField val outputs: List<SampleOutput>)

object Notifier {
    // Hands the caption data to each output.
    fun consume(timeUs: Long, data: ParsableBytes, outputs: List<SampleOutput>) {
        for (o in outputs) o.sample(timeUs, data.data)
    }
}

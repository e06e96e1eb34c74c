package output

import common.SampleBuffer

fun interface SampleOutput {
    fun sample(timeUs: Long, data: ByteArray)
}

object SampleWriter {
    // Hands the sample to each output.
    fun write(timeUs: Long, buffer: SampleBuffer, outputs: List<SampleOutput>) {
        for (o in outputs) o.sample(timeUs, buffer.data)
    }
}

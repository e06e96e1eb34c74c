/*
 * A callback that receives a timestamp together with a sample buffer.
 */
package samples

import common.SampleBuffer

class SampleQueue {
    fun interface PipelineListener {
        fun consume(time: Long, buffer: SampleBuffer)
    }
}

/*
 * Declares a callback that takes a timestamp and a byte wrapper.
 */
package dispatch

import util.ParsableBytes

class Dispatcher {
    fun interface DispatchHandler {
        fun handle(timeUs: Long, data: ParsableBytes)
    }
}

/*
 * Nests a consumer that takes parsable bytes with a microsecond timestamp.
 */
package container

import media.ParsableBytes

class SeiQueue {
    fun interface Consumer {
        fun consume(timeUs: Long, data: ParsableBytes)
    }
}

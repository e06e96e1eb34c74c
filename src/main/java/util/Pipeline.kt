/*
 * A generic one-listener callback, and a wrapper around a byte array.
 */
package util

class Pipeline {
    fun interface PipelineListener<T> {
        fun invoke(listener: T)
    }
}

class ParsableBytes(@JvmField val data: ByteArray)

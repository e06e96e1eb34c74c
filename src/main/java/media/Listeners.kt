/*
 * A generic callback applied to one listener, and a wrapper for a byte array.
 */
package media

class Listeners {
    fun interface Event<T> {
        fun invoke(listener: T)
    }
}

class ParsableBytes(@JvmField val data: ByteArray)

/*
 * A byte-array sample buffer plus two single-method handlers that take any object.
 */
package common

class SampleBuffer(@JvmField val data: ByteArray)

class ListenerRegistry {
    fun interface Handler {
        fun invoke(obj: Any?)
    }
}

fun interface Consumer {
    fun accept(obj: Any?)
}

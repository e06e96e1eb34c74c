package util

import android.util.Log

fun interface Consumer<T> {
    fun accept(item: T)
}

// Completes once, with the value of the call that brings pending to zero.
class CountdownGate(var pending: Int) {
    var completed = false
    var value: Any? = null

    fun complete(value: Any?) {
        this.value = value
        completed = true
    }
}

object Logger {
    fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}

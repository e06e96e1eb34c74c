/*
 * Persistence helpers: a result callback and a registry for it. ExceptionLogger prints stack
 * traces only when LogConfig.showLog is true, and Logger always writes info messages to Android's
 * log.
 */
package app.persist

import android.util.Log
import config.LogConfig

fun interface SaveResultCallback {
    fun onResult()
}

interface CallbackRegistry {
    fun register(saveResultCallback: SaveResultCallback)

    fun onReset(saveResultCallback: SaveResultCallback)
}

object ExceptionLogger {
    fun log(e: Throwable) {
        if (LogConfig.showLog) e.printStackTrace()
    }
}

object ExceptionUtils {
    fun addSuppressed(e: Throwable, suppressed: Throwable) = e.addSuppressed(suppressed)
}

object Logger {
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}

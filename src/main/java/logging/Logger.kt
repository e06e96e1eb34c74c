/*
 * Writes to Android Log: debug and error prefix their tags, while info goes to one fixed tag and
 * only when LogConfig allows it.
 */
package logging

import android.util.Log
import config.LogConfig

object Logger {
    /**
     * For example, tag("Net") gives "TRuntime.Net".
     */
    fun tag(name: String) = "TRuntime.$name"

    fun info(message: String) {
        if (LogConfig.showLog) Log.i("ImageCompress", message)
    }

    /**
     * format must use exactly one placeholder, filled through String.format.
     */
    fun debug(tag: String, format: String, arg: Any?) {
        Log.d(tag(tag), String.format(format, arg))
    }

    fun error(e: Throwable, tag: String, message: String) {
        Log.e(tag(tag), message, e)
    }
}

object LogUtil {
    fun info(message: String) = Logger.info(message)
}

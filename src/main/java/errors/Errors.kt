/*
 * Location and plugin errors whose toString gives a fixed code, plus one-method callbacks that
 * receive them.
 */
package errors

enum class LocationError(private val code: String, val description: String) {
    /**
     * toString returns this upper-case code, not the Kotlin constant name.
     */
    errorWhileAcquiringPosition("ERROR_WHILE_ACQUIRING_POSITION", "An unexpected error occurred while trying to acquire the device's position.");

    override fun toString() = code
}

fun interface LocationErrorCallback {
    fun onError(error: LocationError)
}

/**
 * message may be null, and errorMessage then returns null.
 */
class PluginError(private val code: String, private val message: String?) {
    override fun toString() = code

    fun errorMessage() = message
}

fun interface ErrorCallback {
    fun onError(error: PluginError)
}

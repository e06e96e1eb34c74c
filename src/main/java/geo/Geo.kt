/*
 * A location error whose toString gives its code and toDescription its text, plus a callback for
 * it.
 */
package geo

enum class ErrorCode(private val code: String, private val description: String) {
    locationServicesDisabled("LOCATION_SERVICES_DISABLED", "The location service on the device is disabled.");

    override fun toString() = code

    fun toDescription() = description
}

fun interface ErrorCallback {
    fun onError(e: ErrorCode)
}

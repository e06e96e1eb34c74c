package location

import android.location.Location
import io.flutter.plugin.common.MethodChannel

fun interface LocationHandler {
    fun onLocation(location: Location?)
}

object LocationMapper {
    // A null location maps to null.
    @JvmStatic
    fun toMap(location: Location?): HashMap<String, Any?>? = location?.let {
        hashMapOf("latitude" to it.latitude, "longitude" to it.longitude, "timestamp" to it.time,
            "altitude" to it.altitude, "accuracy" to it.accuracy.toDouble(), "heading" to it.bearing.toDouble(),
            "speed" to it.speed.toDouble(), "is_mocked" to it.isMock)
    }
}

// Holds the pending result of a location settings check.
class LocationError(@JvmField val result: MethodChannel.Result)

package settings

// Result of a location settings check.
class SettingsResponse(val data: Data) {
    class Data(val states: States?)

    class States(val gpsUsable: Boolean, val networkUsable: Boolean)
}

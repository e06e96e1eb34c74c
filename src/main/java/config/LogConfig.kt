package config

object LogConfig {
    // When true, failures print their stack traces.
    @JvmField
    var showLog = false
}

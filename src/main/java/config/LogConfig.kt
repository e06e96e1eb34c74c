package config

object LogConfig {
    // When true, failures print their stack traces, and Logger.info and PersistentLoader.logInfo write their info logs.
    @JvmField
    var showLog = false
}

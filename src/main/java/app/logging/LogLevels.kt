package app.logging

object LogLevels {
    // Level 2 and above logs every cursor step.
    fun isVerbose(level: Int) = level >= 2
}

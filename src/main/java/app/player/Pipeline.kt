package app.player

import android.os.PowerManager

// Hands each event, with its flag, to the listeners it holds.
class Pipeline(val listeners: List<(Int, Any) -> Unit>) {
    fun sendEvent(flag: Int, event: Any) {
        for (listener in listeners) listener(flag, event)
    }
}

class WakeLockManager(val lockHolder: PowerManager.WakeLock)

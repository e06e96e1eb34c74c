package app.background

import android.os.PowerManager
import java.util.concurrent.atomic.AtomicBoolean

// Acquires the wake lock while state is set and releases it otherwise.
class BackgroundTask(val kind: Int, val lock: PowerManager.WakeLock, val state: AtomicBoolean) : Runnable {
    override fun run() {
        if (state.get()) {
            if (!lock.isHeld) lock.acquire()
        } else if (lock.isHeld) {
            lock.release()
        }
    }
}

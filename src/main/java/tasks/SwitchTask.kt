package tasks

import android.net.wifi.WifiManager
import java.util.concurrent.atomic.AtomicBoolean

// Acquires the lock while state is set and releases it otherwise.
class SwitchTask(val kind: Int, val lock: WifiManager.WifiLock, val state: AtomicBoolean) : Runnable {
    override fun run() {
        if (state.get()) {
            if (!lock.isHeld) lock.acquire()
        } else if (lock.isHeld) {
            lock.release()
        }
    }
}

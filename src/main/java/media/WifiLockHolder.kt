/*
 * Keeps a reference to one Wi-Fi lock; this class never acquires or releases it.
 */
package media

import android.net.wifi.WifiManager

class WifiLockHolder(val lock: WifiManager.WifiLock)

package media

import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo

// Reports 5G NSA (10) when the display info overrides to a 5G type (3 to 5), otherwise 4G (5).
class TelephonyListener(private val monitor: NetworkMonitor) : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        monitor.updateNetworkType(if (telephonyDisplayInfo.overrideNetworkType in 3..5) 10 else 5)
    }
}

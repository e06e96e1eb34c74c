package app.bridge

import media.MediaSource
import player.MediaTimeline
import source.RendererCallbacks
import source.ShuffleOrder

// A timeline whose items play in the shuffle order.
abstract class Timeline(val shuffleOrder: ShuffleOrder) : MediaTimeline()

class MediaItem(val source: MediaSource, val uid: Any?)

// Identifies a period by its uid; adGroupIndex -1 means not an ad.
data class MediaPeriodId(val periodUid: Any, val adGroupIndex: Int) : RendererCallbacks.Listener {
    fun isAd() = adGroupIndex != -1
}

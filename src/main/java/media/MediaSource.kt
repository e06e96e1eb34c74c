package media

import player.MediaTimeline

// One source: a leaf timeline whose period starts at 0.
class MediaSource(private val periods: Int, private val duration: Int) : MediaTimeline() {
    override fun getPeriodCount() = periods

    override fun getDurationUs() = duration

    override fun getPeriodByUid(uid: Any?, period: Period): Period {
        period.windowIndex = 0
        period.positionInWindowUs = 0
        return period
    }
}

class Format

/*
 * Checks how ConcatenatedTimeline lays out several sources end to end. It builds running period
 * and duration offsets and maps each uid to a source index.
 */
package app.bridge

import media.MediaSource as M
import kotlin.test.*
import org.junit.runner.*
import org.robolectric.*
import source.ShuffleOrder

@RunWith(RobolectricTestRunner::class)
class ConcatenatedTimelineTest {
    @Test fun offsets() {
        val t = ConcatenatedTimeline(arrayOf(M(2, 10), M(3, 20), M(1, 30)), arrayOf("a", "b", "a"), ShuffleOrder())
        val p = t.getPeriodByUid("b", player.MediaTimeline.Period())
        // Periods 2, 3 and 1 give offsets 0, 2, 5 and a total of 6. Durations 10, 20 and 30 give
        // 0, 10, 30 and a total of 60. The duplicate "a" maps to its last index, 2, and "b" is
        // window 1, starting 10 into it.
        assertEquals(listOf(0, 2, 5, 0, 10, 30, 6, 60, mapOf("a" to 2, "b" to 1), 1, 10L), t.periodOffsets.toList() + t.durationOffsets.toList()
            + listOf(t.periodCount, t.durationUs, t.uidToIndex, p.windowIndex, p.positionInWindowUs))
    }
    @Test fun fromItems() {
        val s = M(1, 5); val s2 = M(2, 7); val t = ConcatenatedTimeline(listOf(MediaItem(s, "x"), MediaItem(s2, "y")), ShuffleOrder())
        // The item list form keeps sources and uids in order; durations 5 and 7 give offsets 0 and
        // 5 and a total of 12.
        assertEquals(listOf(s, s2, "x", "y", 0, 5, 12), t.sources.toList() + t.uids + t.durationOffsets.toList() + t.durationUs)
    }
}

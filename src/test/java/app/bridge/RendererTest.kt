/*
 * Checks the buffer duration CustomRenderer reports through enable, ready, start and stop,
 * including after reading ends, and that shouldDrop(5) is false by default.
 */
package app.bridge

import kotlin.test.*
import org.junit.runner.*
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class RendererTest {
    @Test fun defaults() {
        val r = text.CustomRenderer(1); val d = mutableListOf<Long>()
        fun d() { d += r.getBufferDurationUs(0, 0) }
        d(); r.enable(arrayOf(), null, 0, 0, null); d(); r.ready = true; d(); r.start(); d()
        r.stop(); r.ready = false; r.readingPositionUs = Long.MIN_VALUE; d()
        assertEquals(listOf(10000L, 10000, 1000000, 10000, 1000000), d); assertFalse(r.shouldDrop(5))
    }
}

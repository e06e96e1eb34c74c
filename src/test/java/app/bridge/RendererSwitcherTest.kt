/*
 * Checks RendererSwitcher, which pairs a primary and a secondary renderer. It disables renderers,
 * counts and finds the active one, decides when one can be replaced, updates renderer state from a
 * track selection, and resets or starts renderers by an int state. Tests drive real renderers
 * through on(), which enables one on a stream at 50 µs and can mark its reading as ended.
 */
package app.bridge

import kotlin.test.*
import org.junit.runner.*
import org.robolectric.*
import selection.*
import source.SampleStream as S
import text.CustomRenderer

@RunWith(RobolectricTestRunner::class)
class RendererSwitcherTest {
    val p = CustomRenderer(1); val s = metadata.PassthroughRenderer(1); val rs = RendererSwitcher(p, s, 0); val a = S(); val b = S()
    /**
     * Builds a period holder whose info has duration 100 and the given flag, reading stream x.
     */
    fun h(x: S?, f: Boolean = false) = MediaPeriodHolder(MediaPeriodInfo(MediaPeriodId(0, -1), 100, f), x)
    fun BaseRenderer.on(x: S, end: Boolean = false) { enable(arrayOf(), x, 50, 0, null); if (end) readingPositionUs = Long.MIN_VALUE }
    @Test fun disable() {
        p.on(a); p.start(); s.on(b)
        val ss = SwitchState(); ss.renderer = p; ss.stream = a
        // Disabling the renderer the switch state does not hold leaves its stream. Disabling the
        // held one clears renderer and stream and marks the state disabled, and a second disable
        // is allowed.
        rs.disableRenderer(s, ss); assertSame(a, ss.stream); rs.disableRenderer(p, ss); rs.disableRenderer(p, ss)
        assertEquals(listOf(0, 0, null, null, true), listOf(p.state, s.state, ss.renderer, ss.stream, ss.disabled))
        // A renderer that is neither primary nor secondary is refused.
        assertFailsWith<IllegalStateException> { rs.disableRenderer(CustomRenderer(1), ss) }
    }
    @Test fun active() = rs.run {
        val n = countActiveRenderers(); s.on(b); val m = countActiveRenderers(); p.on(a)
        // The count is the number of enabled renderers, so without a secondary it is at most 1.
        assertEquals(listOf(0, 1, 2, 1), listOf(n, m, countActiveRenderers(), RendererSwitcher(p, null, 0).countActiveRenderers()))
        // The active renderer is the one reading the holder's stream. An unknown stream or a null
        // holder gives null.
        assertEquals(listOf(p, s, null, null, null), listOf(h(a), h(b), h(S()), h(null), null).map(::getActiveRenderer))
        p.disable()
        fun k(f: () -> Boolean) = (0..4).filter { state = it; f() }
        // States 2, 3 and 4 count as transitioning. Only 1 and 3 have an active renderer.
        assertEquals(listOf(listOf(2, 3, 4), listOf(1, 3)), listOf(k(::isTransitioning), k(::hasActiveRenderer)))
    }
    @Test fun canReplace() {
        val x = h(a, true); val n = h(b); val o = object : BaseRenderer(1) {}
        fun c(vararg r: Renderer?) = r.joinToString("") { if (rs.canReplaceRenderer(x, it)) "1" else "0" }
        var r = c(null, p); p.on(a); o.on(a)
        r += c(p, o); x.next = n; r += c(p, o); n.prepared = true; s.on(a)
        r += c(p, s, o); o.readingPositionUs = 100; s.on(b); p.on(S())
        r += c(o, s, p); x.next = null; s.on(a, true)
        // Read in groups, the results are 11, 00, 00, 110, 110 and 1.
        assertEquals("1100001101101", r + c(s))
    }
    @Test fun updateState() = rs.run {
        val ss = SwitchState(); val n = h(a); val on = TrackSelectorResult(TrackSelection(media.Format(), media.Format()))
        fun u(r: Renderer?, t: TrackSelectorResult = on) = updateRendererState(r, n, t, ss)
        // Each u() returns the switcher's result code, and the code is collected in r.
        val r = mutableListOf(u(null), u(p)); p.on(b); s.on(b)
        state = 2; r += u(p); state = 3; r += u(s); state = 0
        // In state 0, p is moved onto the holder's stream a with both formats, position 100 and
        // the holder's period id, and u() returns 3.
        r += u(p); assertEquals(listOf(a, 2, 100L, n.info.periodId), listOf(p.stream, p.formats.size, p.positionUs, p.periodId))
        r += u(p); p.on(b, true); r += u(p)
        primaryPendingReset = true; p.ended = true; r += u(p)
        secondaryPendingReset = true; val q = listOf(p.state, p.resets); updateActiveState()
        s.on(b, true); s.ended = true; r += u(s, TrackSelectorResult(null))
        // updateActiveState is what resets p, taking its reset count from 0 to 1.
        assertEquals(listOf(1, 1, 1, 1, 3, 1, 0, 1, 1, 0, 0, 1, 0, 1), r + q + p.resets + s.state + s.resets)
    }
    @Test fun resetAndStart() = rs.run {
        // Only one secondary reset takes effect, and the primary is not reset.
        secondaryPendingReset = true; resetRenderer(true); resetRenderer(false); resetRenderer(false)
        p.on(a); s.on(b)
        fun st(k: Int): List<Int> { state = k; startRenderer(); return listOf(p.state, s.state) }
        val r = st(0) + st(3); p.stop()
        // State 0 starts only the primary, 3 starts both, and 4 starts only the secondary.
        assertEquals(listOf(0, 1, 2, 1, 2, 1, 1, 2), listOf(p.resets, s.resets) + r + st(4))
    }
    @Test fun resetWithOffset() {
        assertFailsWith<IllegalStateException> { RendererSwitcher.resetWithOffset(p, 5) }
        // Before enabling, the reset fails. Afterwards it sets the reset position to 5, moves
        // reading back to 50 and clears ended.
        p.on(a); p.readingPositionUs = 99; p.ended = true; RendererSwitcher.resetWithOffset(p, 5)
        assertEquals(listOf(5L, 50L, false), listOf(p.resetPositionUs, p.readingPositionUs, p.ended))
    }
}

/*
 * Checks that a PlayerHolder's event forwarder tells listeners about the wrapper player rather
 * than the holder.
 */
package app.bridge

import kotlin.test.*
import org.junit.runner.*
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class EventForwarderTest {
    @Test fun forwardsToWrapper() {
        fun p() = PlayerHolder(RuntimeEnvironment.getApplication(), android.os.Looper.getMainLooper())
        val p = p(); val w = p(); val l = CallbackAdapter4Test.Lis(); val c = media.FlagSet(1)
        p.wrapper = w; p.availableCommands = c; p.listeners.listeners += l
        // Event 13 first delivers the available commands, then onEvents with w and flag 13.
        p.listeners.sendEvent(13, p.listeners.callback as EventForwarder)
        assertEquals(listOf<Any?>(c, listOf(w, 13)), l.log)
    }
}

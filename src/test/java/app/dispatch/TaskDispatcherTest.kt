/*
 * Runs TaskDispatcher, which carries out a numbered case on one target, against player, analytics,
 * thread, callback, lifecycle and locale targets, and checks each side effect. life() sets up
 * ProcessLifecycleOwner counters and flags, records the lifecycle events case 9 sends, and returns
 * them together with the flags that result. localeSync writes a stored-locales record file, runs
 * case 8 and returns the locales the framework then reports.
 */
package app.dispatch

import android.os.*
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.*
import app.bridge.DeferredTaskTest.*
import app.bridge.DeferredTaskTest.Companion.ctx
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {
    private fun r(t: Any, k: Int) = TaskDispatcher(t, k).run()

    @Test fun handsOn() {
        r(Coordinator.Callback(), 0)
        val ev = ArrayList<Any?>()
        val a = analytics.AnalyticsCollector.Listener { _, n, _ -> ev += n }
        val ls = util.Listeners(mutableListOf(a, a), null)
        // Case 1 notifies each registered listener, the duplicate included, then empties the list.
        r(analytics.AnalyticsCollector(ls), 1)
        assertEquals(listOf("playerReleased", "playerReleased"), ev); assertTrue(ls.listeners.isEmpty())
        val c = control.Controller(); r(c, 2); assertEquals(1, c.updates)
        // Case 3 makes the handler thread end; join waits up to 5 seconds for it.
        val h = HandlerThread("h").apply { start() }; r(h, 3); h.join(5000); assertFalse(h.isAlive)
        val l = L(); r(l, 4); r(providers.ProviderHolder(l), 6)
        assertEquals("FeatureUnavailableException this device requires a Google Play Services update for the given feature to be supported," +
            "ActivityRequiredException No provider data returned.", l.msgs())
        val s = state.StateHolder(); r(s, 5); assertTrue(s.completed)
        val o = observers.ListenerOwner(); r(observers.ListenerOwner.ListenerHolder(o), 7); assertEquals(1, o.dispatcher.dispatched)
        val sc = scheduling.Scheduler().apply { pending = true }; r(scheduling.Scheduler.ResetCallback(sc), 10)
        assertFalse(sc.pending); assertEquals(1, sc.processed)
        // Case 12 replies false to the result.
        val res = R(); r(res, 12); assertEquals(listOf(false), res.got)
        var n = 0
        val d = activity.HostActivity.DrawReporter { if (++n == 1) throw IllegalStateException() }
        // The first draw throws and the runnable stays set; the retry clears it, so the third run
        // does not draw again and n stays at 2.
        assertThrows(IllegalStateException::class.java) { r(d, 11) }
        assertNotNull(d.runnable)
        r(d, 11); r(d, 11)
        assertEquals(2, n); assertNull(d.runnable)
    }

    private fun life(res: Int, st: Int, ps: Boolean): String {
        val o = ProcessLifecycleOwner().apply { resumedCounter = res; startedCounter = st; pauseSent = ps; stopSent = false }
        o.registry.currentState = if (ps) Lifecycle.State.STARTED else Lifecycle.State.RESUMED
        val ev = ArrayList<Any>(); o.registry.addObserver(LifecycleEventObserver { _, e -> ev += e }); ev.clear()
        r(o, 9)
        return "$ev ${o.pauseSent} ${o.stopSent}"
    }

    @Test fun lifecycle() {
        // ON_PAUSE needs resumedCounter 0 and no pause sent yet; ON_STOP needs startedCounter 0
        // and the pause already sent, which is why (1, 0, false) sends nothing.
        assertEquals("[ON_PAUSE, ON_STOP] true true", life(0, 0, false))
        assertEquals("[] false false", life(1, 0, false))
        assertEquals("[ON_STOP] true true", life(1, 0, true))
        assertEquals("[ON_PAUSE] true false", life(0, 1, false))
    }

    @Test fun localeSync() {
        val cn = android.content.ComponentName(ctx, "androidx.appcompat.app.AppLocalesMetadataHolderService")
        val lm = ctx.getSystemService(android.app.LocaleManager::class.java)!!
        fun run(stored: String): String {
            ctx.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0)
                .use { it.write("<locales application_locales=\"$stored\"/>".toByteArray()) }
            AppCompatDelegate.sIsFrameworkSyncChecked = false
            r(ctx, 8)
            // Case 8 marks the framework sync as checked and enables the metadata holder
            // component.
            assertTrue(AppCompatDelegate.sIsFrameworkSyncChecked); assertEquals(1, ctx.packageManager.getComponentEnabledSetting(cn))
            return lm.applicationLocales.toLanguageTags()
        }
        assertEquals("fr-FR", run("fr-FR"))
        // Once locales are applied, a different stored value does not replace them.
        assertEquals("fr-FR", run("de-DE"))
        ctx.packageManager.setComponentEnabledSetting(cn, 0, 1)
        val d = listOf(AppCompatDelegate(null), AppCompatDelegate(ctx))
        d.forEach { AppCompatDelegate.sActivityDelegates.add(java.lang.ref.WeakReference(it)) }
        // Even with the component disabled and two delegates registered, one of them without a
        // context, the stored "es" is not applied.
        assertEquals("fr-FR", run("es"))
    }
}

/*
 * Packs many small deferred actions into one Runnable: run() casts target to the type that kind
 * expects and performs one fixed action on it. The actions range from releasing analytics
 * listeners or quitting a handler thread to emitting lifecycle pause and stop events or answering
 * a Flutter result with false. A target that does not match its kind fails only when the runnable
 * executes, as a ClassCastException, and any kind not listed takes the Flutter result branch.
 */
package app.dispatch

import control.Controller
import errors.FeatureUnavailableException
import app.errors.ActivityRequiredException
import state.StateHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppLocalesStorageHelper
import scheduling.Scheduler
import io.flutter.plugin.common.MethodChannel
import activity.HostActivity
import analytics.AnalyticsCollector
import app.bridge.ReleaseEvent
import compat.LocaleListWrapper
import compat.PlatformLocaleList
import compat.Versions
import app.listeners.ErrorListener
import observers.ListenerOwner
import providers.ProviderHolder
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.HandlerThread
import java.lang.ref.WeakReference

class TaskDispatcher(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // 0: Coordinator.Callback
            0 -> {
                target as Coordinator.Callback
                return
            }
            // 1: AnalyticsCollector
            1 -> {
                val collector = target as AnalyticsCollector
                // One event time serves as both the timestamp and the payload of the event sent
                // with code 1028, and the listeners are released only after that event is sent.
                val eventTime = collector.createEventTime()
                collector.sendEvent(eventTime, 1028, ReleaseEvent(eventTime))
                collector.listeners.release()
                return
            }
            // 2: Controller
            2 -> {
                (target as Controller).update()
                return
            }
            // 3: HandlerThread
            3 -> {
                (target as HandlerThread).quit()
                return
            }
            // 4: ErrorListener
            4 -> {
                // Kind 4 fails the listener with a FeatureUnavailableException rather than
                // delivering a result.
                val error = FeatureUnavailableException("this device requires a Google Play Services update for the given feature to be supported")
                (target as ErrorListener<Any?, Any?>).onError(error)
                return
            }
            // 5: StateHolder
            5 -> {
                (target as StateHolder).completed = true
                return
            }
            // 6: ProviderHolder
            6 -> {
                (target as ProviderHolder).callback.onError(ActivityRequiredException("No provider data returned."))
                return
            }
            // 7: ListenerOwner.ListenerHolder
            7 -> {
                (target as ListenerOwner.ListenerHolder).owner.dispatcher.dispatch()
                return
            }
            // 8: Context
            8 -> {
                // Kind 8 runs the locale sync only on API 33 and later, and only while the
                // AppLocalesMetadataHolderService component is not enabled, because enabling it
                // records that the sync is done. sIsFrameworkSyncChecked is set on every run,
                // including on older APIs.
                val context = target as Context
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val component = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    val alreadySynced = context.getPackageManager().getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    if (!alreadySynced) {
                        val appLocales: LocaleListWrapper
                        if (Versions.isAtLeastT()) {
                            // locale manager of the first delegate that still has a context
                            var localeManager: Any? = null
                            val iterator = AppCompatDelegate.sActivityDelegates.ElementIterator()
                            while (iterator.hasNext()) {
                                val delegate = (iterator.next() as WeakReference<*>).get() as AppCompatDelegate? ?: continue
                                val delegateContext = delegate.getContextForDelegate() ?: continue
                                localeManager = delegateContext.getSystemService(Context.LOCALE_SERVICE)
                                break
                            }
                            // With no live delegate context the framework locales cannot be read
                            // and count as empty, which leads to the stored locales being applied
                            // below.
                            if (localeManager != null) {
                                appLocales = LocaleListWrapper(PlatformLocaleList(AppCompatDelegate.Api33Impl.localeManagerGetApplicationLocales(localeManager)))
                            } else {
                                appLocales = LocaleListWrapper.EMPTY
                            }
                        } else {
                            // Otherwise the locales requested through AppCompatDelegate are used,
                            // or the empty list when none were requested.
                            appLocales = AppCompatDelegate.sRequestedAppLocales ?: LocaleListWrapper.EMPTY
                        }
                        // Stored locales are pushed to the platform only when its list is empty,
                        // so locales already set on the system side are not overwritten.
                        if (appLocales.impl.localeList.isEmpty()) {
                            val locales = AppLocalesStorageHelper.readLocales(context)
                            val localeManager = context.getSystemService(Context.LOCALE_SERVICE)
                            if (localeManager != null) {
                                AppCompatDelegate.Api33Impl.localeManagerSetApplicationLocales(localeManager, AppCompatDelegate.Api24Impl.localeListForLanguageTags(locales))
                            }
                        }
                        // DONT_KILL_APP keeps the process alive while marking the sync done; the
                        // component is enabled even when no locale manager was available to apply
                        // locales.
                        context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    }
                }
                AppCompatDelegate.sIsFrameworkSyncChecked = true
                return
            }
            // 9: ProcessLifecycleOwner
            9 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.registry
                // ON_PAUSE is sent when resumedCounter is 0, and ON_STOP only when startedCounter
                // is also 0 and a pause was sent, so stop never precedes pause. With
                // resumedCounter 0 and startedCounter 1, only ON_PAUSE goes out.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0) {
                    if (owner.pauseSent) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        owner.stopSent = true
                    }
                }
                return
            }
            // 10: Scheduler.ResetCallback
            10 -> {
                val scheduler = (target as Scheduler.ResetCallback).owner
                scheduler.pending = false
                scheduler.process()
                return
            }
            // 11: HostActivity.DrawReporter
            11 -> {
                val reporter = target as HostActivity.DrawReporter
                // The stored runnable is cleared after it returns, so a callback that completed is
                // not run again by later runs of this dispatcher.
                val callback = reporter.runnable
                if (callback != null) {
                    callback.run()
                    reporter.runnable = null
                }
                return
            }
            // 12: io.flutter.plugin.common.MethodChannel.Result
            else -> {
                (target as MethodChannel.Result).success(false)
                return
            }
        }
    }
}

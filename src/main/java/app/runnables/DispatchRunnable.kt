/*
 * Runs one of eleven numbered actions, or a fallback for any other tag, casting the single target
 * to the type that action needs. A tag that does not match its target fails with
 * ClassCastException when the runnable executes. The runnable keeps no state of its own and only
 * reads or changes the target. Any tag outside 0 to 10 sends an audio.onComplete event with an
 * empty argument map.
 */
package app.runnables

import android.content.Context
import androidx.appcompat.widget.Toolbar
import audioplayer.AudioPlayerWrapper
import app.errors.ActivityRequiredException
import app.errors.SelectorLaunchException
import app.fragments.FragmentHelper
import app.getcredential.CallbackHolder
import app.profile.ProfileResultSink
import controllers.SelectorLauncher
import app.tasks.CountdownTask
import app.video.ListenerOwner
import app.video.VideoSink
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin

// Runs one of several small posted tasks on [target], selected by [kind].
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        val timer = target as ProgressTimer
        // Flag the owner once five minutes have passed
        if (timer.elapsedMs >= 300000L) {
          val owner = timer.session.owner
          owner.timeoutReached = true
          // Resetting the count starts a new window, so the owner is flagged again only after
          // elapsedMs climbs back to the limit.
          timer.elapsedMs = 0L
        }
      }

      1 -> {
        val task = target as CountdownTask
        // The decrement and the check both happen under task.lock, so concurrent posts each see a
        // distinct count. For example, remaining 1 becomes 0 and completes the task, while a
        // decrement from 0 to -1 stores an IllegalStateException instead.
        synchronized(task.lock) {
          if (!task.finished) {
            task.remaining--
            val remaining = task.remaining
            if (remaining <= 0) {
              if (remaining < 0) {
                // The nested lock is on the same object and is reentrant on the JVM, so it does
                // not block here.
                synchronized(task.lock) { task.error = IllegalStateException() }
              } else {
                task.complete()
              }
            }
          }
        }
      }

      2 -> androidx.profileinstaller.c_2.b(
        target as Context,
        ProfileResultSink(),
        androidx.profileinstaller.c_2.a,
        false
      )

      3 -> androidx.media3.exoplayer.rtsp.f_2.b(target as androidx.media3.exoplayer.rtsp.f_2)

      // Tags 4 and 5 report the same hint text, but through different exception types and callback
      // holders.
      4 -> {
        val launcher = target as SelectorLauncher
        launcher.callback
          .onError(ActivityRequiredException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
      }

      5 -> (
        target as CallbackHolder
      ).callback.onError(SelectorLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))

      6 -> (target as ListenerOwner).listener.dispatchPending()

      7 -> (target as VideoSink.SurfaceListener).handleCallbacks()

      8 -> {
        val tb = target as Toolbar
        tb.M?.b?.collapseActionView()
      }

      9 -> FragmentHelper.migrate(target as FragmentHelper)

      10 -> FlutterFirebaseMessagingPlugin.n(target as TaskCompletionSource<*>)

      else -> (target as AudioPlayerWrapper).channel.send("audio.onComplete", HashMap())
    }
  }
}

/*
 * A Runnable that performs one of many small deferred actions chosen by opcode, casting target to
 * the type that action needs. Most cases forward to a single call. A few check state first and
 * skip the action when it no longer applies, such as a released state holder, a null result or
 * toast, or an inactive wrapper. Any opcode without its own case runs the default, which shows a
 * toast.
 */
package app.bridge;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.dash.DashMediaSource;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.FirebaseInstallations;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CameraPreview$c;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.HashMap;

import analytics.Message;
import audio.AudioManagers;
import audio.Wrapper;
import audioplayer.AudioPlayerWrapper;
import audioplayer.PlayerInstance;
import app.listeners.ErrorListener;
import collections.Maps;
import holders.AudioPlayerHolder;
import app.errors.ActivityRequiredException;
import plugin.ResultHolder;
import source.StateHolder;
import source.Task;
import toasts.ToastHolder;
import tuples.Pair;
import util.PlaybackThread;
import util.Session;

public final class DeferredAction implements Runnable {
  /**
   * Chooses the case in run; it must agree with target's runtime type or the cast throws
   * ClassCastException.
   */
  public final int opcode;
  public final Object target;

  public DeferredAction(Object target, int opcode) {
    this.opcode = opcode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(opcode) {
      case 0:
        PlayerHolder holder = (PlayerHolder) this.target;
        Context context = holder.context;
        int generateAudioSessionId = AudioManagers.getAudioManager(context).generateAudioSessionId();
        // A failed request returns AudioManager.ERROR, in which case the session id falls back to
        // 0.
        boolean generated = generateAudioSessionId != AudioManager.ERROR;
        Integer sessionId = generated ? generateAudioSessionId : 0;
        Session session = holder.session;
        // The id is stored on the session before the message is built, so the state changes even
        // when nothing is posted.
        session.state = sessionId;
        Message message = new Message(16, session, sessionId);
        PlaybackThread thread = session.thread;
        // Posts only while the looper's thread is alive; otherwise the message is dropped here.
        if (thread.getLooper().getThread().isAlive()) {
          thread.post(message);
        }

        return;
      case 1:
        ((DashMediaSource) this.target).F();
        return;
      case 2:
        ((ErrorListener) this.target).onResult(null);
        return;
      case 3:
        StateHolder stateHolder = (StateHolder) this.target;
        // A released holder is skipped, so running this after release has no effect.
        if (!stateHolder.released) {
          Task.Runner runner = stateHolder.runner;
          runner.run(stateHolder);
        }
        return;
      // The failure goes to the holder's callback as an error object rather than being thrown, so
      // run itself completes normally.
      case 4:
        ((AudioPlayerHolder) this.target).getCallback().onError(new ActivityRequiredException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
        return;
      case 5:
        ((androidx.appcompat.widget.M_2) this.target).a();
        return;
      case 6:
        Fragment.d((Fragment) this.target);
        return;
      case 7:
        MethodChannel.Result result = ((ResultHolder) this.target).result;
        // With no pending result there is nothing to answer.
        if (result != null) {
          result.notImplemented();
        }

        return;
      case 8:
        FirebaseInstallations.d((FirebaseInstallations) this.target);
        return;
      case 9:
        CameraPreview.a(((CameraPreview$c) this.target).this$0);
        return;
      case 10:
        FlutterFirebasePluginRegistry.a((TaskCompletionSource) this.target);
        return;
      case 11:
        AudioPlayerWrapper wrapper = (AudioPlayerWrapper) this.target;
        HashMap map = new HashMap();
        // The seek-complete event is sent first with an empty map, then the current position.
        wrapper.channel.send("audio.onSeekComplete", map);
        Integer position = null;
        boolean isPlaying = wrapper.playing;
        // The position is read only while playing and with a player present; in any other case 0
        // is reported, e.g. a paused wrapper sends {"value": 0}.
        if (isPlaying) {
          PlayerInstance instance = wrapper.player;
          if (instance != null) {
            position = instance.getCurrentPosition();
          }
        }

        int currentPosition;
        if (position != null) {
          currentPosition = position.intValue();
        } else {
          currentPosition = 0;
        }
        Pair entry = new Pair("value", currentPosition);
        HashMap data = Maps.hashMapOf(new Pair[]{entry});

        wrapper.channel.send("audio.onCurrentPosition", data);
        return;
      case 12:
        Wrapper.Inner inner = (Wrapper.Inner) this.target;
        // Acts only while the outer wrapper is active; otherwise nothing changes.
        if (inner.outer.active) {
          PlayerHolder owner = ((PlayerHolder.SessionListener) inner.holder).owner;
          owner.updatePlayWhenReady(3, false);
        }

        return;
      default:
        Toast toast = ((ToastHolder) this.target).toast;
        // A null toast is skipped.
        if (toast != null) {
          toast.show();
        }
    }
  }
}

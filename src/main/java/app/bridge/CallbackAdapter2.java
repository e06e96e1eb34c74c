/*
 * A single adapter that implements several unrelated callback interfaces and forwards each
 * callback to the object in target, cast to the type that callback needs. Whoever builds an
 * instance must pair target with the interface it will be called through, because a mismatched
 * type surfaces as a ClassCastException at the call. kind matters only to onMessage and onSuccess,
 * where it picks among several forwarding targets; every other method ignores it.
 */
package app.bridge;

import android.location.Location;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.googlesignin.GoogleSignInApi;
import io.flutter.plugins.googlesignin.GoogleSignInPlugin;
import io.flutter.plugins.pathprovider.Messages;
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi;
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi;
import io.flutter.util.ViewUtils;

import java.util.HashMap;

import errors.LocationErrorCallback;
import errors.LocationError;
import serialization.RuntimeFailure;
import location.LocationHandler;
import location.LocationMapper;
import media.Player;
import suppliers.Handler;
import util.Listeners;
import util.Session;

public final class CallbackAdapter2 implements Session.Callback, Listeners.PipelineListener, Handler, OnSuccessListener, LocationHandler, LocationErrorCallback, OnFailureListener, OnCompleteListener, BasicMessageChannel.MessageHandler, ViewUtils.ViewVisitor {
  /**
   * Receiver of every forwarded call; its runtime type must match the callback actually invoked.
   */
  public final Object target;
  /**
   * Selector read only by onMessage and onSuccess; for example kind 12 routes an incoming channel
   * message to FirebaseCoreHostApi.
   */
  public final int kind;

  public CallbackAdapter2(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onStateChanged(Object oldState, Object newState) {
    // newState must be a non-null Integer session id, since unboxing a null throws
    // NullPointerException; oldState is never read.
    Integer sessionId = (Integer) newState;
    int intValue = sessionId;
    PlayerHolder holder = (PlayerHolder) target;
    holder.checkThread();
    // The same session id goes out in two holder messages and then as an AudioSessionIdEvent to
    // the listener set, in that order.
    holder.sendMessage(1, 10, sessionId);
    holder.sendMessage(2, 10, sessionId);
    AudioSessionIdEvent event = new AudioSessionIdEvent(intValue);
    holder.listeners.sendEvent(21, event);
  }

  @Override
  public void onLocation(Location loc) {
    // The location is flattened into a map before it reaches the event sink, which gets one
    // success event per onLocation call.
    HashMap map = LocationMapper.toMap(loc);
    ((EventChannel.EventSink) target).success(map);
  }

  @Override
  public void onError(LocationError error) {
    // The error's toString becomes the channel error code and its description the message; no
    // details object is sent.
    String code = error.toString();
    String message = error.getDescription();
    ((MethodChannel.Result) target).error(code, message, null);
  }

  @Override
  public Object handle() {
    // Never returns normally: the target string becomes the message of the thrown RuntimeFailure.
    String message = (String) target;
    throw new RuntimeFailure(message);
  }

  /**
   * Reads the suppression reason from the PlayerState held in target and reports it to the
   * listener passed in.
   */
  @Override
  public void invoke(Object o) {
    ((Player.PlayerListener) o).onPlaybackSuppressionReasonChanged(((PlayerState) target).suppressionReason);
  }

  @Override
  public void onComplete(Task task) {
    // Hands the pending void result and the finished task to the plugin's static helper together.
    FlutterFirebaseAuthPlugin.G((GeneratedAndroidFirebaseAuth.VoidResult) target, task);
  }

  @Override
  public void onFailure(Exception exception) {
    // getMessage may return null; it is passed on unchanged with a fixed operation name.
    String message = exception.getMessage();
    ((ErrorReporter) target).report("GoogleApiAvailability.makeGooglePlayServicesAvailable", message);
  }

  @Override
  public void onMessage(Object message, BasicMessageChannel.Reply reply) {
    // Kinds 10 to 13 and 15 to 18 each name one host API; 14 and any other value fall to the
    // default, which casts target to VideoPlayerInstanceApi.
    switch(kind) {
      case 10:
        GeneratedAndroidFirebaseAuth.GenerateInterfaces.a((GeneratedAndroidFirebaseAuth.GenerateInterfaces) target, message, reply);
        break;
      case 11:
        GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi.b((GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi) target, message, reply);
        break;
      case 12:
        GeneratedAndroidFirebaseCore.FirebaseCoreHostApi.f((GeneratedAndroidFirebaseCore.FirebaseCoreHostApi) target, message, reply);
        break;
      case 13:
        GoogleSignInApi.Companion.j((GoogleSignInApi) target, message, reply);
        break;
      case 15:
        Messages.PathProviderApi.e((Messages.PathProviderApi) target, message, reply);
        break;
      case 16:
        io.flutter.plugins.quickactions.Messages.AndroidQuickActionsApi.a((io.flutter.plugins.quickactions.Messages.AndroidQuickActionsApi) target, message, reply);
        break;
      case 17:
        io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.e((io.flutter.plugins.urllauncher.Messages.UrlLauncherApi) target, message, reply);
        break;
      case 18:
        AndroidVideoPlayerApi.Companion.e((AndroidVideoPlayerApi) target, message, reply);
        break;
      default:
        VideoPlayerInstanceApi.Companion.i((VideoPlayerInstanceApi) target, message, reply);
    }
  }

  @Override
  public void onSuccess(final Object result) {
    // Kinds 3 and 4 pass result unchanged to a callback; every other kind casts result to Void and
    // forwards it to GoogleSignInPlugin.Delegate.
    switch(kind) {
      case 3:
        ((handlers.Callback) target).invoke(result);
        break;
      case 4:
        ((hooks.Callback) target).invoke(result);
        break;
      default:
        GoogleSignInPlugin.Delegate.f((functions.Delegate) target, (Void) result);
    }
  }

  /**
   * target holds an array of classes, passed along with the visited view; the boolean comes back
   * unchanged.
   */
  @Override
  public boolean run(View view) {
    return ViewUtils.b((Class[]) target, view);
  }
}

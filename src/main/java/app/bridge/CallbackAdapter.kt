/*
 * Adapts one target object to many Android, Play Services and Flutter callback interfaces, so a
 * single class can stand in for any of those listeners. Each callback casts target to the type it
 * needs and forwards the event. construct, onFailure and onMessage also switch on kind to choose
 * the cast and the call. A target that does not match the callback or kind fails only when that
 * callback runs, as a ClassCastException.
 */
package app.bridge

import android.location.Location
import android.util.Log

import androidx.credentials.playservices.HiddenActivity

import analytics.EventListener
import auth.AuthState

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

import common.ListenerRegistry
import common.SampleBuffer
import construction.InstanceConstructor
import dispatching.DispatchMode

import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseMultiFactor
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.googlesignin.GoogleSignInPlugin
import io.flutter.plugins.imagepicker.Messages
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi

import java.lang.reflect.Type

import location.LocationHandler
import location.LocationMapper
import lookup.Provider
import channel.MethodHandlerHost
import methods.MethodCallTask
import output.SampleWriter
import errors.LocationError
import samples.SampleQueue
import serialization.RuntimeFailure
import serialization.Supplier
import signin.CompletionCallback
import status.StatusCodes
import tasks.TaskRunner
import tracks.TrackReader

/**
 * target and kind must be chosen together, since kind alone decides how the multi-kind callbacks
 * cast target.
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int
) : AuthState.AuthListener, InstanceConstructor, LocationHandler, ListenerRegistry.Handler, OnFailureListener,
    KeyEventChannel.EventResponseHandler, OnCompleteListener<Any?>, BasicMessageChannel.MessageHandler<Any?>,
    MethodChannel.MethodCallHandler, SampleQueue.PipelineListener {

    /**
     * Fixes kind to 2 so construct() asks the supplier; the Type argument is not kept.
     */
    constructor(supplier: Supplier, type: Type) : this(supplier, 2)

    /**
     * Fixes kind to 4 and keeps only the report, which invoke() hands to each listener it
     * receives; eventTime is not kept.
     */
    constructor(eventTime: EventListener.EventTime, target: StatusReport) : this(target, 4)

    override fun consume(time: Long, buffer: SampleBuffer) {
        SampleWriter.write(time, buffer, (target as TrackReader).outputs)
    }

    override fun onLocation(location: Location?) {
        val map = LocationMapper.toMap(location)
        (target as MethodChannel.Result).success(map)
    }

    override fun value(): Any? {
        return (target as Provider).get()
    }

    override fun construct(): Any? {
        when (kind) {
            // Kind 2 returns the supplier's product; any other kind treats target as a message
            // string and throws it as a RuntimeFailure.
            2 -> return (target as Supplier).get()
            else -> throw RuntimeFailure(target as String)
        }
    }

    override fun invoke(obj: Any?) {
        val listener = obj as EventListener
        listener.onReport(target as StatusReport)
    }

    override fun onComplete(task: Task<Any?>) {
        FlutterFirebaseMultiFactor.i(target as GeneratedAndroidFirebaseAuth.Result<*>, task)
    }

    override fun onFailure(e: Exception) {
        var errorString: String
        when (kind) {
            // Kind 6 maps an ApiException with a retryable status code to GET_INTERRUPTED, and any
            // other exception, such as an IOException, to GET_NO_CREDENTIALS.
            6 -> {
                errorString = "GET_NO_CREDENTIALS"
                if (e is ApiException && StatusCodes.retryableCodes.contains(e.statusCode)) {
                    errorString = "GET_INTERRUPTED"
                }
                val activity = target as HiddenActivity
                val receiver = activity.resultReceiver
                // The !! means a hidden activity without a result receiver throws here instead of
                // reporting.
                activity.setupFailure(receiver!!, errorString, "During get sign-in intent, failure response from one tap: " + e.message)
            }
            8 -> {
                Log.e("Geolocator", "Error trying to get last the last known GPS location")
                (target as LocationManager).reportError(LocationError.errorWhileAcquiringPosition)
            }
            else -> {
                GoogleSignInPlugin.Delegate.c(target as CompletionCallback, e)
            }
        }
    }

    override fun onFrameworkResponse(z: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, z)
    }

    /**
     * Hands the raw message and reply to the host-API handler chosen by kind; any kind not listed
     * goes to the video player handler.
     */
    override fun onMessage(obj: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            11 -> GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi.a(target as GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi, obj, reply)
            12 -> GeneratedAndroidFirebaseCore.FirebaseCoreHostApi.e(target as GeneratedAndroidFirebaseCore.FirebaseCoreHostApi, obj, reply)
            14 -> Messages.ImagePickerApi.d(target as Messages.ImagePickerApi, obj, reply)
            15 -> io.flutter.plugins.pathprovider.Messages.PathProviderApi.c(target as io.flutter.plugins.pathprovider.Messages.PathProviderApi, obj, reply)
            16 -> io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.c(target as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi, obj, reply)
            17 -> io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.a(target as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi, obj, reply)
            else -> AndroidVideoPlayerApi.Companion.b(target as AndroidVideoPlayerApi, obj, reply)
        }
    }

    /**
     * The call is not handled inline: host.globalMethodHandler is wrapped as a method reference
     * and submitted with call and response to TaskRunner on host.scope in BACKGROUND mode, so that
     * handler must complete response.
     */
    override fun onMethodCall(call: MethodCall, response: MethodChannel.Result) {
        val host = target as MethodHandlerHost
        val callable = MethodHandlerHost.MethodReference(2, host, MethodHandlerHost::class.java, "globalMethodHandler", "globalMethodHandler(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel\$Result;)V", 0)
        val data = MethodCallTask(callable, call, response, null)
        TaskRunner.launch(host.scope, DispatchMode.BACKGROUND, data, 2)
    }
}

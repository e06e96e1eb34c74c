/*
 * Routes calls from many unrelated callback interfaces to one captured object, ref, which is cast
 * on each call to the type that method expects. Where one interface method serves several uses,
 * kind picks the branch. Other methods ignore kind and assume ref already has the right type. A
 * wrong pairing of ref and kind therefore fails with a ClassCastException at call time, not at
 * construction.
 */
package app.bridge

import android.os.ResultReceiver

import androidx.credentials.playservices.HiddenActivity

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.googlesignin.GoogleSignInApi
import io.flutter.plugins.googlesignin.GoogleSignInPlugin
import io.flutter.plugins.pathprovider.Messages
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi

import callbacks.SuccessHandler
import collection.Collection
import collection.ReadOnlyList
import construct.Handler
import extractor.SearchSeeker
import extractor.StreamInfo
import media.Player
import playback.TrackSet
import reflection.ReflectionFormat
import requests.SuccessAction
import selection.TrackSelector
import signin.Delegate
import status.StatusCodes
import util.Constants
import util.Pipeline

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

// One object standing in for several callbacks; kind selects which captured target a call goes to.
class CallbackAdapter4(val ref: Any?, val kind: Int) : Pipeline.PipelineListener<Any?>, Handler<Any?>, OnSuccessListener<Any?>,
    OnFailureListener, TrackSelector.Selection.Factory, SearchSeeker.TimestampConverter, BasicMessageChannel.MessageHandler<Any?> {

    /**
     * Builds one TrackInfo per track, pairing track i with support[i] and the Parameters in ref.
     * Support must hold at least group.trackCount entries. For three tracks and support [4, 0, 3],
     * the list holds trackIndex 0, 1 and 2 with those values in order. An empty group gives an
     * empty list.
     */
    override fun createTrackInfos(rendererIndex: Int, group: TrackSet, support: IntArray): ReadOnlyList<Any?> {
        val builder = Collection.Builder<Any?>()
        var trackIndex = 0
        while (trackIndex < group.trackCount) {
            val trackSupport = support[trackIndex]
            val parameters = ref as TrackSelector.Parameters
            builder.add(TrackSelector.TrackInfo(rendererIndex, group, trackIndex, parameters, trackSupport))
            trackIndex++
        }
        return builder.build()
    }

    /**
     * Turns microseconds into a sample index as timeUs * sampleRate / 1000000, clamped to
     * 0..totalSamples - 1. At 44100 Hz, 500000 gives 22050. A negative time gives 0, and a time
     * past the end gives the last sample.
     */
    override fun timeToSample(timeUs: Long): Long {
        val info = ref as StreamInfo
        return Constants.clamp(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Wraps every reflective failure in a RuntimeException naming the constructor. For
     * InvocationTargetException, the exception thrown inside the constructor body is attached
     * instead of the wrapper, so the real error shows in the stack trace.
     */
    override fun create(): Any? {
        val constructor = ref as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionFormat.describe(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionFormat.describe(constructor) + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    /**
     * The playing flag is read from the PlayerState in ref when the listener is called.
     */
    override fun invoke(listener: Any?) {
        (listener as Player.PlayerListener).onIsPlayingChanged((ref as PlayerState).isPlaying())
    }

    /**
     * Kind 3 reports a one-tap sign-in failure through the HiddenActivity in ref. Every other kind
     * hands the exception to the sign-in Delegate in ref.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            3 -> {
                // Only an ApiException whose status code is in retryableCodes counts as
                // interrupted. Any other failure, including non-API exceptions, is reported as no
                // credentials.
                val type = if (e is ApiException) {
                    if (StatusCodes.retryableCodes.contains(e.statusCode)) {
                        "GET_INTERRUPTED"
                    } else {
                        "GET_NO_CREDENTIALS"
                    }
                } else {
                    "GET_NO_CREDENTIALS"
                }
                val activity = ref as HiddenActivity
                // The activity must already hold a result receiver; a null one throws here before
                // any failure is sent.
                val receiver: ResultReceiver = activity.resultReceiver!!
                activity.setupFailure(receiver, type, "During begin sign in, failure response from one tap: " + e.message)
            }
            else -> GoogleSignInPlugin.Delegate.a(ref as Delegate, e)
        }
    }

    /**
     * Kinds 8 to 11 and 13 to 15 forward the channel message and its reply to one generated host
     * API, passing ref as that API. Any other kind, including 12, goes to the URL launcher API.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            8 -> GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.e(
                ref as GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi, message, reply
            )
            9 -> GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi.d(
                ref as GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi, message, reply
            )
            10 -> GeneratedAndroidFirebaseCore.FirebaseCoreHostApi.d(
                ref as GeneratedAndroidFirebaseCore.FirebaseCoreHostApi, message, reply
            )
            11 -> GoogleSignInApi.Companion.k(ref as GoogleSignInApi, message, reply)
            13 -> Messages.PathProviderApi.b(ref as Messages.PathProviderApi, message, reply)
            14 -> io.flutter.plugins.quickactions.Messages.AndroidQuickActionsApi.b(
                ref as io.flutter.plugins.quickactions.Messages.AndroidQuickActionsApi, message, reply
            )
            15 -> SharedPreferencesAsyncApi.Companion.i(ref as SharedPreferencesAsyncApi, message, reply)
            else -> io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.d(
                ref as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi, message, reply
            )
        }
    }

    /**
     * Kinds 2 and 5 pass the task result to a stored handler. Any other kind answers the
     * MethodChannel.Result of the PendingCall in ref with null, discarding the task's result.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> (ref as SuccessHandler).invoke(result)
            5 -> (ref as SuccessAction).invoke(result)
            else -> ((ref as PendingCall).result as MethodChannel.Result).success(null)
        }
    }
}

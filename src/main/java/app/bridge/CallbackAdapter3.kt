/*
 * Implements several unrelated callback interfaces in one class, and each callback casts the
 * captured target to the type it expects and forwards its call there. The kind value matters only
 * in invoke and onMessage. In invoke, 0 and 1 pick audio-attribute and cue events and any other
 * value reports a player error. In onMessage, 11 to 15 pick a specific generated host API handler
 * and any other value falls through to the shared-preferences one. The remaining callbacks ignore
 * kind, so a mismatched target shows up only as a ClassCastException when that callback runs.
 */
package app.bridge

import analytics.PlayerErrorListener
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.credentials.playservices.HiddenActivity
import captions.Notifier
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import container.SeiQueue
import core.ObjectFactory
import cues.CueSet
import extractors.SeiReader
import status.StatusCodes
import geo.ErrorCallback
import geo.ErrorCode
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.googlesignin.GoogleSignInApi
import io.flutter.plugins.pathprovider.Messages
import java.lang.reflect.Type
import location.LocationError
import media.Listeners
import media.ParsableBytes
import player.AudioSettings
import player.PlaybackError
import media.Player
import settings.SettingsResponse
import serialization.Supplier
import view.ContentPayload
import view.ViewSupport

/**
 * Shared callback adapter; [kind] selects what a callback does with [target].
 */
class CallbackAdapter3(target: Any?, kind: Int) :
    Listeners.Event<Any>,
    ObjectFactory,
    SeiQueue.Consumer,
    OnFailureListener,
    ErrorCallback,
    OnCompleteListener<Any>,
    BasicMessageChannel.MessageHandler<Any>
{
    /**
     * Only invoke and onMessage read this value; the secondary constructors fix it at 4 for a
     * playback error and 3 for a supplier.
     */
    val kind: Int = kind
    val target: Any? = target

    /**
     * The event time is not kept; kind 4 sends invoke to its else branch, so the error reaches
     * listeners through onPlayerError.
     */
    constructor(eventTime: PlayerErrorListener.EventTime, error: PlaybackError) : this(error, 4)

    /**
     * The type argument is dropped; create returns whatever the supplier yields, and kind is never
     * read on that path.
     */
    constructor(supplier: Supplier, type: Type) : this(supplier, 3)


    /**
     * Hands the SEI payload and its timestamp to Notifier together with the reader's outputs;
     * target must be a SeiReader.
     */
    override fun consume(timeUs: Long, data: ParsableBytes) {
        Notifier.consume(timeUs, data, (target as SeiReader).outputs)
    }

    /**
     * Turns IME-provided content into a receive-content payload for the edit text and returns true
     * only when performReceiveContent returns null.
     */
    fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        var bundle: Bundle? = opts
        val sdk = Build.VERSION.SDK_INT
        // flag 1: the receiver needs a read permission for the content URI
        if (sdk >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // Read access is requested before the content is passed on; if the request throws,
                // the content is refused with false and nothing is delivered.
                inputContentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = inputContentInfo.impl.inputContentInfo() as Parcelable
            // The bundle is copied rather than written into, so the caller's opts are left
            // unchanged when the input content info is added.
            bundle = if (opts == null) Bundle() else Bundle(opts)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = inputContentInfo.impl
        // Only the content URI becomes a clip item; the link URI is attached separately through
        // setLinkUri.
        val data = ClipData(impl.description, ClipData.Item(impl.contentUri()))
        val builder: ContentPayload.Builder
        // source 2: content coming from the input method
        if (sdk >= Build.VERSION_CODES.S) {
            builder = ContentPayload.PlatformBuilder(data, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = ContentPayload.CompatBuilder()
            builder = compatBuilder
            compatBuilder.clip = data
            compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(impl.linkUri())
        builder.setExtras(bundle)
        val contentInfo = builder.build()
        return ViewSupport.performReceiveContent(target as AppCompatEditText, contentInfo) == null
    }

    /**
     * Forwards the geo error to the Flutter event stream, using the code's string form as the
     * error code and its description as the message, with no details.
     */
    override fun onError(e: ErrorCode) {
        val errorCode = e.toString()
        val errorCodeName = e.toDescription()
        (target as EventChannel.EventSink).error(errorCode, errorCodeName, null)
    }

    /**
     * Each call asks the supplier again, so this adapter keeps no instance of its own.
     */
    override fun create(): Any? {
        return (target as Supplier).get()
    }

    override fun invoke(listener: Any) {
        when (kind) {
            0 -> (listener as Player.PlayerListener).onAudioAttributesChanged(target as AudioSettings)
            1 -> (listener as Player.PlayerListener).onCues(target as CueSet)
            else -> (listener as PlayerErrorListener).onPlayerError(target as PlaybackError)
        }
    }

    /**
     * Dispatches a channel message to the generated handler picked by kind and passes reply along
     * so that handler can answer the Dart side.
     */
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any>
    ) {
        when (kind) {
            11 -> GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi.c(target as GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi, message, reply)
            12 -> GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi.c(target as GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi, message, reply)
            13 -> GoogleSignInApi.Companion.g(target as GoogleSignInApi, message, reply)
            14 -> Messages.PathProviderApi.g(target as Messages.PathProviderApi, message, reply)
            15 -> io.flutter.plugins.quickactions.Messages.AndroidQuickActionsApi.c(
                target as io.flutter.plugins.quickactions.Messages.AndroidQuickActionsApi, message, reply)

            else -> io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.h(
                target as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi, message, reply)
        }
    }


    /**
     * Answers the location-settings request: a failed task or a null result reports
     * locationServicesDisabled, otherwise success carries whether GPS or network location is
     * usable. For example, gpsUsable false with networkUsable true gives success(true), and null
     * states give success(false).
     */
    override fun onComplete(task: Task<Any>) {
        val successful = task.isSuccessful
        val request = target as LocationError
        val locationServicesDisabled = ErrorCode.locationServicesDisabled
        if (!successful) {
            val errorCode = locationServicesDisabled.toString()
            val errorCodeName = locationServicesDisabled.toDescription()
            request.result.error(errorCode, errorCodeName, null)
            return
        }
        val response = task.result as SettingsResponse?
        if (response != null) {
            val states = response.data.states
            val gpsUsable = states != null && states.gpsUsable
            val networkUsable = states != null && states.networkUsable
            val deviceSupported: Boolean = gpsUsable || networkUsable
            request.result.success(deviceSupported)
            return
        }
        val errorCode = locationServicesDisabled.toString()
        val errorCodeName = locationServicesDisabled.toDescription()
        request.result.error(errorCode, errorCodeName, null)
    }

    /**
     * Reports the failure through the hidden activity's result receiver with the mapped type and a
     * message that appends the exception text; resultReceiver is asserted non-null, so a missing
     * receiver throws here.
     */
    override fun onFailure(e: Exception) {
        val type: String = if (e is ApiException) {
            // Only an ApiException whose status code is in retryableCodes maps to
            // CREATE_INTERRUPTED. Everything else is CREATE_UNKNOWN.
            if (StatusCodes.retryableCodes.contains(e.statusCode)) "CREATE_INTERRUPTED"
            else "CREATE_UNKNOWN"
        } else "CREATE_UNKNOWN"

        val activity = target as HiddenActivity
        val receiver = activity.resultReceiver!!
        activity.setupFailure(receiver, type, "During create public key credential, fido registration failure: " + e.message)
    }
}

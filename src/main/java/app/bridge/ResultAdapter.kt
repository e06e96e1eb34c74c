/*
 * Lets one object serve as many different callbacks, such as task listeners, channel handlers,
 * reply handlers, factories, mappers and consumers, by casting the captured ref to whatever the
 * called method needs. Only methods shared by several uses branch on kind: provide, create,
 * onComplete, onMessage and onSuccess. The rest ignore it. Nothing is stored beyond ref and kind,
 * so any state lives in the object ref points to.
 */
package app.bridge

import android.location.Location

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.`CredentialProviderPlayServicesImpl$e`

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.googlesignin.GoogleSignInApi
import io.flutter.plugins.googlesignin.GoogleSignInPlugin
import io.flutter.plugins.imagepicker.Messages
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi

import auth.Authenticator
import callbacks.ResultHandler
import captions.CaptionReader
import channel.MethodHandlerHost
import collection.Collection
import collection.ReadOnlyList
import construct.Handler
import construct.InstanceAllocator
import dispatch.Dispatcher
import errors.ErrorCallback
import errors.PluginError
import extractor.Notifier
import functions.Mapper
import serialization.RuntimeFailure
import lazy.LazyValue
import media.Player
import runtime.ComponentRuntime
import signin.Delegate
import source.LoadTask
import subtitle.Segment
import util.Consumer
import util.ParsableBytes
import util.Pipeline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap

// One object standing in for several callbacks; kind selects which captured target a call goes to.
class ResultAdapter(val ref: Any?, val kind: Int) : Pipeline.PipelineListener<Any?>, Authenticator.AuthListener, Handler<Any?>,
    Dispatcher.DispatchHandler, OnSuccessListener<Any?>, ErrorCallback, BasicMessageChannel.Reply<Any?>, OnCompleteListener<Any?>,
    BasicMessageChannel.MessageHandler<Any?>, MethodChannel.MethodCallHandler, Mapper<Any?, Any?>, Consumer<Any?> {

    override fun handle(timeUs: Long, data: ParsableBytes) {
        // The sample's time and bytes go to every output of the CaptionReader in ref.
        Notifier.deliver(timeUs, data, (ref as CaptionReader).outputs)
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        // An item that is not a Segment throws before anything is added to the builder in ref.
        val segment = item as Segment
        (ref as Collection.Builder<Any?>).add(segment)
    }

    override fun apply(input: Any?): Any? {
        // This only checks the type: the same object comes back when it is a LoadTask, and
        // anything else throws.
        return input as LoadTask
    }

    /**
     * Answers the pending method call with an error whose code is the error's string form and
     * whose message is its errorMessage, with no details.
     */
    override fun onError(error: PluginError) {
        val code = error.toString()
        val message = error.errorMessage()
        (ref as MethodChannel.Result).error(code, message, null)
    }

    override fun provide(): Any? {
        // Kind 1 returns the lazily held value in ref. Any other kind runs the runtime's
        // initializer for its side effect and returns null.
        when (kind) {
            1 -> return (ref as LazyValue).value()
            else -> {
                (ref as ComponentRuntime).initializer.initialize()
                return null
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(): Any? {
        // Kind 3 builds an empty EnumMap from a parameterized type such as EnumMap<Color, String>,
        // taking the key class from the first type argument. A raw type, or a key argument that is
        // not a plain Class, throws. Other kinds allocate an instance of the class in ref through
        // the shared allocator, wrapping any failure with a hint on how to supply a creator.
        when (kind) {
            3 -> {
                val type = ref as Type
                if (type !is ParameterizedType) {
                    throw RuntimeFailure("Invalid EnumMap type: " + type.toString())
                }
                val keyType = type.actualTypeArguments[0]
                if (keyType !is Class<*>) {
                    throw RuntimeFailure("Invalid EnumMap type: " + type.toString())
                }
                return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
            }
            else -> {
                val type = ref as Class<*>
                try {
                    return InstanceAllocator.instance.allocate(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: Any?) {
        (listener as Player.PlayerListener).onCues(ref as ReadOnlyList<Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        // Kind 12 completes an auth-plugin result from the finished task; any other kind completes
        // a core-plugin result.
        when (kind) {
            12 -> FlutterFirebaseAuthPlugin.B(ref as GeneratedAndroidFirebaseAuth.Result<Any?>, task)
            else -> FlutterFirebaseCorePlugin.o(ref as GeneratedAndroidFirebaseCore.Result<Any?>, task)
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Kinds 13, 15, 16 and 18 to 21 each forward the message and reply to one generated host
        // API, passing ref as that API. Every other kind, including 14 and 17, goes to the video
        // player API.
        when (kind) {
            13 -> GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi.b(
                ref as GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi, message, reply
            )
            15 -> GeneratedAndroidFirebaseCore.FirebaseAppHostApi.a(
                ref as GeneratedAndroidFirebaseCore.FirebaseAppHostApi, message, reply
            )
            16 -> GoogleSignInApi.Companion.c(ref as GoogleSignInApi, message, reply)
            18 -> Messages.ImagePickerApi.c(ref as Messages.ImagePickerApi, message, reply)
            19 -> io.flutter.plugins.pathprovider.Messages.PathProviderApi.f(
                ref as io.flutter.plugins.pathprovider.Messages.PathProviderApi, message, reply
            )
            20 -> io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.i(
                ref as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi, message, reply
            )
            21 -> io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.b(
                ref as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi, message, reply
            )
            else -> AndroidVideoPlayerApi.Companion.a(ref as AndroidVideoPlayerApi, message, reply)
        }
    }

    override fun onMethodCall(call: MethodCall, response: MethodChannel.Result) {
        val host = ref as MethodHandlerHost
        // The method reference is taken before launching, so the coroutine calls the host's
        // handler with the original call and response. This method returns at once, and the
        // response is answered later on an IO thread.
        val handler = host::methodHandler
        // The handler runs on the IO dispatcher inside the host's scope.
        host.scope.launch(Dispatchers.IO) {
            handler(call, response)
        }
    }

    override fun onSuccess(result: Any?) {
        // Kind 10 forwards a location update to the tracker, and kind 8 hands the result to a
        // stored handler. Kind 7 and the default go to static helpers that take ref and the
        // result, and the default treats the result as Void.
        when (kind) {
            7 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(
                ref as `CredentialProviderPlayServicesImpl$e`, result
            )
            8 -> (ref as ResultHandler).invoke(result)
            10 -> (ref as LocationTracker).onLocation(result as Location)
            else -> GoogleSignInPlugin.Delegate.d(ref as Delegate, result as Void?)
        }
    }

    override fun reply(message: Any?) {
        // Relays the reply to a key event back to the response handler in ref.
        KeyEventChannel.a(ref as KeyEventChannel.EventResponseHandler, message)
    }
}

/*
 * A second callback adapter that, like CallbackAdapter, stores a target and an integer kind and
 * casts target per callback. For a CctBackend target, sendRequest posts a gzip-compressed JSON
 * body over HttpURLConnection and turns write failures, redirects and non-200 statuses into
 * BackendResponse values. accept queues encoded events on an Uploader and writes those at or past
 * its cutoff, and construct builds empty EnumSets from reflected types. The remaining callbacks
 * forward to player listeners, the hidden credentials activity and generated Flutter host APIs.
 */
package app.bridge

import android.util.Log

import androidx.credentials.playservices.HiddenActivity

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.encoders.EncodingException

import common.Consumer
import common.ListenerRegistry
import construction.InstanceConstructor
import events.Event
import events.EventEncoder
import events.Uploader

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.googlesignin.GoogleSignInApi
import io.flutter.plugins.imagepicker.Messages
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi

import logging.Logger
import player.Metadata
import media.Player
import responses.JsonReader
import serialization.RuntimeFailure
import status.StatusCodes
import transport.CctBackend

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.EnumSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class MultiCallbackAdapter(
    val target: Any,
    val kind: Int
) : ListenerRegistry.Handler, OnFailureListener, InstanceConstructor, BasicMessageChannel.MessageHandler<Any?>, Consumer {

    /**
     * Runs synchronously on the calling thread; only the body write is wrapped in catches, so an
     * IOException from getResponseCode or the reply read still propagates.
     */
    @Throws(IOException::class)
    fun sendRequest(request: CctBackend.BackendRequest): CctBackend.BackendResponse {
        val backend = target as CctBackend
        val tag = Logger.tag("CctTransportBackend")
        val loggable = Log.isLoggable(tag, Log.INFO)
        val url = request.url
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeout)
        connection.setDoOutput(true)
        // Redirects are not followed, so 301, 302 and 307 reach the check below and go back to the
        // caller with their Location URL.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // The gzip headers match the GZIPOutputStream used for the body; a gzip reply is only
        // decompressed when its Content-Encoding says so.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        request.apiKey?.let { key -> connection.setRequestProperty("X-Goog-Api-Key", key) }
        try {
            // Closing the gzip stream writes its trailer and closes the connection output beneath
            // it.
            connection.outputStream.use { stream ->
                GZIPOutputStream(stream).use { gzipStream ->
                    backend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(gzipStream)))
                }
            }
        } catch (e: ConnectException) {
            // Unreachable hosts become a synthetic 500, and encoding or other write failures a
            // synthetic 400; the two network exceptions are caught before IOException because both
            // extend it.
            Logger.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return CctBackend.BackendResponse(500, null, 0)
        } catch (e: UnknownHostException) {
            Logger.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return CctBackend.BackendResponse(500, null, 0)
        } catch (e: EncodingException) {
            Logger.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return CctBackend.BackendResponse(400, null, 0)
        } catch (e: IOException) {
            Logger.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return CctBackend.BackendResponse(400, null, 0)
        }

        val responseCode = connection.getResponseCode()
        val statusTag = Logger.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logger.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logger.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // A redirect returns without reading a body; a malformed Location header makes URL() throw
        // MalformedURLException.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            val locationUrl = URL(location)
            return CctBackend.BackendResponse(responseCode, locationUrl, 0)
        }
        // Any other status, such as 404, comes back with no URL and 0 as the third value.
        if (responseCode != 200) {
            return CctBackend.BackendResponse(responseCode, null, 0)
        }
        val inputStream = connection.inputStream
        try {
            val contentEncoding = connection.getHeaderField("Content-Encoding")
            val stream = if ("gzip" == contentEncoding) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            try {
                val reader = BufferedReader(InputStreamReader(stream))
                // Only the parsed reply's delay is kept, as the response's third value.
                val json = JsonReader.parse(reader).delay
                return CctBackend.BackendResponse(responseCode, null, json)
            } finally {
                // When stream is a GZIPInputStream, closing it closes inputStream too; the outer
                // finally still closes inputStream if the GZIPInputStream constructor throws while
                // reading the header.
                stream.close()
            }
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Every event is queued, but it is written at once only when cutoffTime holds the sentinel
     * checked below or the event ends at or after the cutoff. With cutoffTime 1000, an event
     * ending at 999 is only queued, while one ending at 1000 is also written.
     */
    override fun accept(obj: Any?) {
        val record = obj as Event
        val uploader = target as Uploader
        val event = Uploader.PendingEvent(
            EventEncoder.encode(record.duration, record.items),
            record.startTime)
        uploader.queue.add(event)
        if (uploader.cutoffTime == -9223372036854775807L) {
            uploader.write(event)
            return
        }
        if (record.endTime >= uploader.cutoffTime) {
            uploader.write(event)
        }
    }

    override fun construct(): Any? {
        when (kind) {
            2 -> {
                val type = target as Type
                // Needs a parameterized type whose first type argument is a Class, as in
                // EnumSet<Color>. A raw EnumSet, or EnumSet<T> with a type variable, fails with a
                // RuntimeFailure naming the type.
                if (type !is ParameterizedType) {
                    throw RuntimeFailure("Invalid EnumSet type: " + type.toString())
                }
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw RuntimeFailure("Invalid EnumSet type: " + type.toString())
                }
                // the enum type is only known at runtime
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<Nothing>)
            }
            else -> {
                throw RuntimeFailure(target as String)
            }
        }
    }

    override fun invoke(obj: Any?) {
        val listener = obj as Player.PlayerListener
        when (kind) {
            // Kind 0 reports the loading flag through both onLoadingChanged and
            // onIsLoadingChanged; any other kind delivers target as Metadata.
            0 -> {
                val state = target as PlayerState
                listener.onLoadingChanged(state.isLoading)
                listener.onIsLoadingChanged(state.isLoading)
                return
            }
            else -> {
                listener.onMetadata(target as Metadata)
                return
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Save-password failures map to CREATE_INTERRUPTED for an ApiException with a retryable
        // status code and to CREATE_UNKNOWN otherwise; the !! throws if the activity has no result
        // receiver.
        val errorString = if (e is ApiException && StatusCodes.retryableCodes.contains(e.statusCode)) {
            "CREATE_INTERRUPTED"
        } else {
            "CREATE_UNKNOWN"
        }
        val activity = target as HiddenActivity
        val receiver = activity.resultReceiver
        activity.setupFailure(receiver!!, errorString, "During save password, found password failure response from one tap " + e.message)
    }

    /**
     * Kind numbers here differ from CallbackAdapter.onMessage: kind 11 selects the image picker
     * handler here but the TOTP secret handler there, so a kind is only meaningful within its own
     * class.
     */
    override fun onMessage(obj: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            7 -> GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi.b(target as GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi, obj, reply)
            8 -> GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi.a(target as GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi, obj, reply)
            9 -> GeneratedAndroidFirebaseCore.FirebaseAppHostApi.b(target as GeneratedAndroidFirebaseCore.FirebaseAppHostApi, obj, reply)
            10 -> GoogleSignInApi.Companion.l(target as GoogleSignInApi, obj, reply)
            11 -> Messages.ImagePickerApi.a(target as Messages.ImagePickerApi, obj, reply)
            12 -> io.flutter.plugins.pathprovider.Messages.PathProviderApi.d(target as io.flutter.plugins.pathprovider.Messages.PathProviderApi, obj, reply)
            13 -> io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.b(target as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi, obj, reply)
            14 -> io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.c(target as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi, obj, reply)
            else -> AndroidVideoPlayerApi.Companion.c(target as AndroidVideoPlayerApi, obj, reply)
        }
    }
}

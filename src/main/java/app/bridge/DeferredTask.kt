/*
 * Runs one deferred action, chosen by kind, on the target and argument captured at construction.
 * Most kinds cast target to a listener or owner and pass argument to it unchanged. A few do more
 * work: delivering a renderer message, packing a push message into a map for a method channel, or
 * compressing an image and replying with the bytes. Every cast happens inside run, so a target or
 * argument of the wrong type fails only when the task executes.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.media.metrics.PlaybackMetrics
import android.util.Log

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService

import analytics.MetricsCollector
import audio.SinkCallbacks
import compress.CompressTask
import config.LogConfig
import credentials.CredentialResult
import app.listeners.ErrorListener
import encoder.ImageEncoder
import exif.ExifReader
import app.errors.ActivityRequiredException
import failures.RequestFailure
import format.Formats
import holders.AudioPlayerHolder
import logging.LogUtil
import message.RemoteMessage
import pending.RequestController
import push.MessageMap
import push.PushPlugin
import requests.SignInController
import util.Consumer
import util.CountdownGate
import util.Logger
import video.RendererCallbacks

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.AbstractMap
import java.util.concurrent.CountDownLatch

// A Runnable whose body is chosen by kind and works on the two values captured at construction.
class DeferredTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Kind 0 delivers a renderer message and marks it processed in the finally block, so
            // the flag is set even when handling throws. A RendererException is logged and
            // rethrown unchecked.
            0 -> {
                val message = argument as RendererMessage
                try {
                    // Waits until no other thread holds the message's monitor.
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markProcessed(true)
                    }
                } catch (e: RendererException) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            1 -> {
                val metrics = argument as PlaybackMetrics
                (target as MetricsCollector).playbackSession.reportPlaybackMetrics(metrics)
            }
            2 -> (target as SinkCallbacks).listener.owner.analytics.onSinkError(argument as Exception)
            3 -> (target as SinkCallbacks).listener.owner.analytics.onTrackInitialized(argument as RequestRecord)
            // Kind 4 copies six fields of the push message into a map and sends it over the
            // plugin's channel as an onMessage call.
            4 -> {
                val channel: MethodChannel = (target as PushPlugin.Receiver).owner.channel
                val message = argument as RemoteMessage
                val map: AbstractMap<String, Any?> = MessageMap()
                map.put("title", message.title)
                map.put("description", message.description)
                map.put("msgid", message.msgId)
                map.put("platform", message.platform)
                map.put("payload", message.payload)
                map.put("passThrough", message.passThrough)
                channel.invokeMethod("onMessage", map)
            }
            5 -> (target as Consumer<Any?>).accept(argument)
            6 -> {
                val context = argument as Context
                val task = target as CompressTask
                // The compress call carries nine positional arguments in a fixed order: bytes, two
                // sizes, quality, rotate, the auto-correct flag, the format index, the keep-exif
                // flag and the sample size. A short list or a wrong type throws before any reply
                // is sent.
                val arguments = task.call.arguments as List<*>
                val bytes = arguments[0] as ByteArray
                var minWidth = arguments[1] as Int
                val minHeight = arguments[2] as Int
                val quality = arguments[3] as Int
                val rotate = arguments[4] as Int
                val autoCorrectionAngle = arguments[5] as Boolean
                val formatIndex = arguments[6] as Int
                val keepExif = arguments[7] as Boolean
                val inSampleSize = arguments[8] as Int
                var exifRotation = 0
                // The image's own orientation is read only when auto-correction is on; it is added
                // to the requested rotation further down.
                if (autoCorrectionAngle) {
                    try {
                        exifRotation = ExifReader(ByteArrayInputStream(bytes)).rotationDegrees()
                    } catch (e: Exception) {
                        // Unreadable orientation data leaves the rotation at 0.
                    }
                }
                val width: Int
                // The two sizes reach the encoder in call order unless the orientation is 90 or
                // 270, in which case they are swapped. With 800 and 600, orientation 0 passes 800
                // then 600, while orientation 90 passes 600 then 800.
                if (exifRotation != 90 && exifRotation != 270) {
                    width = minWidth
                    minWidth = minHeight
                } else {
                    width = minHeight
                }
                // An unknown format index is answered with null rather than an exception, so the
                // call still receives a reply.
                val encoder: ImageEncoder? = Formats.encoders.get(formatIndex)
                if (encoder == null) {
                    LogUtil.info("No support format.")
                    task.reply(null)
                } else {
                    // Requested rotation and orientation add up: rotate 90 with orientation 90
                    // passes 180. An encoding error replies null and prints the stack trace only
                    // when logging is on. The stream is closed on both paths.
                    val totalRotation = rotate + exifRotation
                    val stream = ByteArrayOutputStream()
                    try {
                        encoder.compress(context, bytes, stream, width, minWidth, quality, totalRotation, keepExif, inSampleSize)
                        task.reply(stream.toByteArray())
                    } catch (e: Exception) {
                        if (LogConfig.showLog) {
                            e.printStackTrace()
                        }
                        task.reply(null)
                    } finally {
                        stream.close()
                    }
                }
            }
            7 -> (target as ErrorListener<Any?, Any?>).onError(argument)
            8 -> (target as RequestController).callback.onResult(argument as CredentialResult)
            9 -> (target as SignInController).callback().onError(argument as RequestFailure)
            10 -> {
                val callbacks = target as RendererCallbacks
                val event = argument as PlayerEvent
                PlayerHolder.Notifications.send(callbacks.listener.owner.listeners, event)
            }
            11 -> (target as RendererCallbacks).listener.owner.analytics.onTrackReleased(argument as RequestRecord)
            12 -> (target as AudioPlayerHolder).callback.onError(argument as ActivityRequiredException)
            13 -> {
                val operation = target as androidx.fragment.app.Q_2.c_2
                val effect = argument as androidx.fragment.app.e_2.g_2
                // Kind 13 logs the finished transition at verbose level before handing the effect
                // to the operation.
                if (androidx.fragment.app.y_2.K(Log.VERBOSE)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed")
                }
                operation.c(effect)
            }
            14 -> FirebaseMessaging.e(target as FirebaseMessaging, argument as TaskCompletionSource<Any?>)
            15 -> FlutterFirebaseCorePlugin.m(argument as TaskCompletionSource<Any?>, target as String)
            16 -> {
                val latch = argument as CountDownLatch
                FlutterFirebaseMessagingBackgroundService.a(target as Intent, latch)
            }
            else -> {
                // Any other kind counts down a shared gate. Each run decrements pending, and only
                // the run that brings it to exactly 0 completes the gate with its own argument.
                // With pending 3, the third task to run completes it, and later runs go below 0
                // without completing again.
                val gate = target as CountdownGate
                if (--gate.pending == 0) {
                    gate.complete(argument)
                }
            }
        }
    }
}

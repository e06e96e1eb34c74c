/*
 * Runs one of many small jobs selected by kind, casting owner and arg to the types that job needs.
 * Kind 0 merges a playback-info update into the player once no acknowledgements remain pending,
 * kind 6 compresses an image and replies with the saved path, and kind 13 executes a database
 * request while tracking transaction ids. Kind 16 classifies the current network through
 * connectionType, which maps connectivity state to small integer codes. Most other kinds forward
 * arg to a listener, callback or channel held by owner. Any kind above 16 falls to the Wi-Fi lock
 * branch, so an unexpected kind casts owner as a WifiLockHolder.
 */
package app.bridge

import analytics.Message
import analytics.MetricsCollector
import android.app.job.JobParameters
import android.content.Context
import android.media.metrics.PlaybackErrorEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import androidx.fragment.app.Q_2
import audio.PlayerListenerHolder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import config.LogConfig
import controllers.SelectorLauncher
import core.Operation
import credentials.CredentialResult
import database.SqfliteDatabase
import domerrors.DomClearFailure
import domtypes.DomErrorType
import channel.MethodHandlerHost
import exif.ExifReader
import failures.CreateFailure
import failures.UnknownCreateFailure
import format.Formats
import compress.CompressTask
import holders.AudioPlayerHolder
import logging.Logger
import media.NetworkMonitor
import util.Session
import media.TelephonyListener
import media.WifiLockHolder
import operations.CursorRequest
import org.json.JSONException
import player.MediaTimeline
import providers.ProviderHolder
import requests.CallbackContext
import source.Loader
import tasks.SwitchTask
import checks.Assertions
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable whose work is selected by [kind]; [owner] and [arg] are the captured values.
 */
class TaskRunner(val kind: Int, val owner: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val player = owner as PlayerHolder
                val update = arg as PlayerInternal.PlayerState
                // Subtracts the update's acknowledged operations from the pending count; the
                // timeline work below runs only when the count reaches zero, for example pending 3
                // with acks 2 leaves 1 and stops after the discontinuity check.
                player.pendingAcks -= update.acks
                val remaining = player.pendingAcks
                // The discontinuity is latched on the player so one reported while
                // acknowledgements are still pending survives until the final update applies it.
                if (update.hasDiscontinuity) {
                    player.discontinuityReason = update.discontinuityReason
                    player.hasPendingDiscontinuity = true
                }
                if (remaining == 0) {
                    val newTimeline: MediaTimeline = update.info.timeline
                    val wasEmpty = player.playbackInfo.timeline.isEmpty()
                    var index = -1
                    // Going from a non-empty timeline to an empty one resets the masked index to
                    // -1 and the masked position to 0.
                    if (!wasEmpty && newTimeline.isEmpty()) {
                        player.maskingIndex = -1
                        player.maskingPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // Child timelines are copied to source holders by position, which is why
                        // checkState requires both lists to have the same length.
                        val list = (newTimeline as ConcatenatedTimeline).sources.asList()
                        Assertions.checkState(list.size == player.holders.size)
                        for (j in list.indices) {
                            (player.holders[j] as PlayerHolder.SourceHolder).timeline = list[j] as MediaTimeline
                        }
                    }
                    var discontinuity = true
                    // unset time
                    var positionUs = -9223372036854775807L
                    if (player.hasPendingDiscontinuity) {
                        val bothEmpty = update.info.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty()
                        val samePeriod = update.info.periodId == player.playbackInfo.periodId
                        val samePosition = update.info.discontinuityStartUs == player.playbackInfo.positionUs
                        // No discontinuity is reported when both timelines are empty, or when the
                        // period is unchanged and the new start equals the old position.
                        if (bothEmpty || samePeriod && samePosition) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            index = player.currentIndex()
                            // For a non-ad period in a non-empty timeline, the position is the
                            // start plus the period's offset in its window, e.g. start 2,000,000
                            // with positionInWindowUs 500,000 gives 2,500,000; otherwise the start
                            // is used as is.
                            if (!newTimeline.isEmpty() && !update.info.periodId.isAd()) {
                                val info = update.info
                                val periodId = info.periodId
                                val startUs = info.discontinuityStartUs
                                val uid = periodId.periodUid
                                val period = player.period
                                newTimeline.getPeriodByUid(uid, period)
                                positionUs = startUs + period.positionInWindowUs
                            } else {
                                positionUs = update.info.discontinuityStartUs
                            }
                        }
                    } else {
                        // Without a pending discontinuity, index and position stay unset and no
                        // discontinuity is passed on.
                        index = -1
                        positionUs = -9223372036854775807L
                        discontinuity = false
                    }
                    // Cleared before applying so the next update begins with no latched
                    // discontinuity.
                    player.hasPendingDiscontinuity = false
                    player.applyPlaybackInfo(
                        update.info,
                        1,
                        discontinuity,
                        player.discontinuityReason,
                        positionUs,
                        index
                    )
                }
            }

            // Tells the job scheduler the job is done and must not be rescheduled.
            1 -> (owner as JobInfoSchedulerService).jobFinished(arg as JobParameters?, false)

            2 -> (owner as MetricsCollector)
                .playbackSession.reportPlaybackErrorEvent(arg as PlaybackErrorEvent)

            3 -> {
                val holder = owner as PlayerListenerHolder
                // Passes the released decoder's name to the analytics listener of the holder's
                // owner.
                holder.listener.owner.analytics.onDecoderReleased(arg as String)
            }

            4 -> {
                val holder = owner as PlayerListenerHolder
                val listener = holder.listener
                val info = arg as SessionInfo
                PlayerHolder.Support.attach(listener.owner.session, info)
            }

            5 -> {
                val loader = owner as Loader
                val counter = loader.counter
                val spec = loader.spec
                // Stores what loader.process returns for this segment in the loader's counter.
                counter.set(loader.process(arg as Segment, spec, 0))
            }

            6 -> {
                val context = arg as Context
                val task = owner as CompressTask

                // Arguments are positional, with 11 entries: 0 is the path, 1 and 2 are the
                // minimum sizes, 3 is the quality, 4 is the save path, then rotation, auto-correct
                // flag, format index, keep-EXIF flag, inSampleSize and fps.
                val list = task.call.arguments as List<Any>

                val path = list[0] as String
                val minWidth = list[1] as Int
                val minHeight = list[2] as Int
                val quality = list[3] as Int
                val savePath = list[4] as String
                val rotate = list[5] as Int
                val autoCorrectionAngle = list[6] as Boolean
                // EXIF rotation is read only when auto-correction is requested, and an unreadable
                // file counts as no rotation.
                val exifRotation = if (autoCorrectionAngle) {
                    try {
                        ExifReader(File(path).absolutePath).rotationDegrees()
                    } catch (e: Exception) {
                        0
                    }
                } else {
                    0
                }

                val formatIndex = list[7] as Int
                val keepExif = list[8] as Boolean
                val inSampleSize = list[9] as Int
                val fps = list[10] as Int


                // An unknown format index replies null at once and no output file is opened.
                val encoder = Formats.encoders.get(formatIndex)
                if (encoder == null) {
                    Logger.info("No support format.")
                    task.reply(null)
                    return
                }

                // a quarter turn swaps the requested width and height
                val width: Int
                val height: Int
                // For example, minimums of 1920 by 1080 with an EXIF turn of 270 become width 1080
                // and height 1920.
                if (exifRotation != 90 && exifRotation != 270) {
                    width = minWidth
                    height = minHeight
                } else {
                    width = minHeight
                    height = minWidth
                }
                // For example, rotate 0 with an EXIF turn of 90 gives 90.
                val totalRotation = rotate + exifRotation

                var outputStream: OutputStream? = null
                // Any failure while opening or encoding replies null instead of the path, and the
                // stream is closed in finally whether or not compression succeeded.
                try {
                    outputStream = FileOutputStream(File(savePath))
                    encoder.compress(
                        context, path, outputStream, width, height, quality, totalRotation, keepExif,
                        inSampleSize, fps
                    )
                    task.reply(savePath)
                } catch (e: Exception) {
                    if (LogConfig.showLog) {
                        e.printStackTrace()
                    }
                    task.reply(null)
                } finally {
                    outputStream?.close()
                }
            }

            7 -> (owner as SelectorLauncher).callback.onResult(arg as CredentialResult)

            8 -> {
                val callback = (owner as CallbackContext).callback
                val message = (arg as JSONException).message
                // An empty or missing exception message becomes "Unknown error", so the failure
                // always carries text.
                callback.onError(
                    if (message != null && message.length > 0) DomClearFailure(DomErrorType(), message)
                    else DomClearFailure(DomErrorType(), "Unknown error")
                )
            }

            9 -> {
                val callback = (owner as ProviderHolder).callback
                val error = arg as CreateFailure?
                callback.onError(if (error == null) UnknownCreateFailure("Unexpected configuration error") else error)
            }

            10 -> {
                (owner as AudioPlayerHolder).callback.onError(arg as CreateFailure)
            }

            11 -> {
                val task = arg as Runnable
                val executor = owner as androidx.appcompat.app.l_2.a_2
                // The call to b sits in finally, so it happens even when the task throws.
                try {
                    task.run()
                } finally {
                    executor.b()
                }
            }

            12 -> {
                val controller = owner as Q_2
                val operation = arg as Q_2.b_2
                controller.b.remove(operation)
                controller.c.remove(operation)
            }

            13 -> {
                val sqfliteDatabase = owner as SqfliteDatabase
                val request: Operation = arg as CursorRequest
                val inTransactionArg = request.argument("inTransaction")
                val inTransaction: Boolean? = if (inTransactionArg is Boolean) inTransactionArg else null
                // A new transaction starts only when inTransaction is exactly true, the request
                // starts a transaction and it carries no transactionId; a non-Boolean
                // inTransaction counts as absent.
                val newTransaction = inTransaction == true && request.startsTransaction() &&
                        (request.argument("transactionId") as Int?) == null

                if (newTransaction) {
                    // Ids come from an incrementing counter, e.g. a counter at 4 gives the new
                    // transaction id 5.
                    sqfliteDatabase.transactionCounter += 1
                    sqfliteDatabase.transactionId = sqfliteDatabase.transactionCounter
                }
                // When execute fails, only an id assigned above is cleared, and no success reply
                // is sent from here.
                if (!sqfliteDatabase.execute(request)) {
                    if (newTransaction) {
                        sqfliteDatabase.transactionId = null
                    }
                } else if (newTransaction) {
                    // A newly started transaction reports its id back to the caller in a map under
                    // transactionId.
                    val ids = HashMap<String, Any?>()
                    ids["transactionId"] = sqfliteDatabase.transactionId
                    request.success(ids)
                } else {
                    // An explicit inTransaction of false ends the current transaction by clearing
                    // its id before replying.
                    if (inTransaction == false) {
                        sqfliteDatabase.transactionId = null
                    }
                    request.success(null)
                }
            }

            14 -> {
                val events = (owner as MethodHandlerHost).globalEvents
                events.send("audio.onLog", mapOf("value" to (arg as String)))
            }

            15 -> {
                // apply the update to the stored state and post the result to the handler's thread
                val session = owner as Session
                val previous = session.state
                val updated = (arg as StateUpdater).apply(previous)
                session.state = updated
                val message = Message(16, session, updated)
                val handler = session.thread
                // The state is always replaced, but the message is posted only while the handler's
                // looper thread is alive.
                if (handler.looper.thread.isAlive) {
                    handler.post(message)
                }
            }

            16 -> {
                val monitor = (owner as NetworkMonitor.Receiver).`this$0`
                val context = arg as Context
                val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                val type = connectionType(connectivity)

                // On API 31 and later, type 5 is handed to a TelephonyListener registration
                // instead of being reported here; if that registration throws a RuntimeException,
                // 5 is reported directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == 5) {
                    try {
                        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val listener = TelephonyListener(monitor)
                        telephony.registerTelephonyCallback(monitor.executor, listener)
                        telephony.unregisterTelephonyCallback(listener)
                    } catch (e: RuntimeException) {
                        monitor.updateNetworkType(5)
                    }
                } else {
                    monitor.updateNetworkType(type)
                }
            }

            else -> {
                val lock = (owner as WifiLockHolder).lock
                val state = arg as AtomicBoolean

                // A switch thread is started only while the shared flag is set, and it receives
                // the same flag and lock.
                if (state.get()) {
                    Thread(
                        SwitchTask(15, lock, state),
                        "ExoPlayer:WifiLockManager"
                    ).start()
                }
            }
        }
    }

    /**
     * Maps connectivity to a code: 0 when the service is missing or unreadable, 1 when not
     * connected, 2 Wi-Fi, 5 WiMAX, 7 Ethernet, 8 any other non-mobile type, and mobile types by
     * subtype.
     */
    private fun connectionType(systemService: ConnectivityManager?): Int {
        if (systemService == null) {
            return 0
        }
        val activeNetworkInfo: NetworkInfo?
        try {
            // Reading the active network can throw SecurityException, which is treated the same as
            // a missing service.
            activeNetworkInfo = systemService.activeNetworkInfo
        } catch (e: SecurityException) {
            return 0
        }
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            return 1
        }
        val type = activeNetworkInfo.type
        if (type != ConnectivityManager.TYPE_MOBILE && type != ConnectivityManager.TYPE_MOBILE_DUN &&
            type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
            return if (type == ConnectivityManager.TYPE_WIFI) {
                2
            } else if (type == ConnectivityManager.TYPE_WIMAX) {
                5
            } else if (type != ConnectivityManager.TYPE_ETHERNET) {
                8
            } else {
                7
            }
        }
        // mobile connections are classified by their subtype
        return when (activeNetworkInfo.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> 3
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
            // LTE gives 5, the code that run refines further on API 31 and later.
            TelephonyManager.NETWORK_TYPE_LTE -> 5
            // IWLAN is reported with the Wi-Fi code 2.
            TelephonyManager.NETWORK_TYPE_IWLAN -> 2
            // NR gives 9 only from API 29 on and 0 before; any subtype not listed gives 6.
            TelephonyManager.NETWORK_TYPE_NR -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 9 else 0
            else -> 6
        }
    }
}

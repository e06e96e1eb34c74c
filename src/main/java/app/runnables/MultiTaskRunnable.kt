/*
 * Runs one of thirteen numbered actions plus a fallback, casting a target and a payload object to
 * the types each action needs and forwarding the payload. Errors go to listener callbacks, and a
 * push message becomes a channel call. A scanned barcode becomes an activity result, and a cursor
 * request fetches the next page from a database. The runnable keeps no state of its own, so tag,
 * target and payload must match or a cast throws ClassCastException.
 */
package app.runnables

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Log
import app.background.BackgroundTask
import app.barcode.ResultMetadataType
import app.bridge.RequestRecord
import operations.CursorRequest
import database.SqfliteDatabase
import app.errors.ApiError
import app.errortypes.UnknownErrorType
import app.exceptions.CredentialProviderException
import app.logging.LogLevels
import app.media.VideoSize
import message.RemoteMessage
import app.player.WakeLockManager
import holders.AudioPlayerHolder
import requests.CallbackContext
import push.MessageMap
import push.PushPlugin
import app.results.ResultSink
import app.scanner.BarcodeFrame
import app.video.SurfaceRequestHandler
import app.video.VideoSink
import com.google.android.gms.tasks.TaskCompletionSource
import com.journeyapps.barcodescanner.a_2
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException

// Runs one of several posted tasks on [target] with [payload], selected by [kind].
class MultiTaskRunnable(
  val kind: Int,
  val target: Any,
  val payload: Any
) : Runnable {
  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (kind) {
      0 -> {
        val subscription = target as SubscriptionHolder

        // The payload must be an Exception, and it is reported to the analytics of the listener's
        // owner.
        subscription.listener.owner.analytics.onCodecError(payload as Exception)
      }

      1 -> {
        val owner = (target as PushPlugin.ChannelOwner).plugin
        val remote = payload as RemoteMessage
        owner.channel.invokeMethod(
          "onMessage",
          MessageMap().apply {
            put("title", remote.title)
            put("description", remote.description)
            put("msgid", remote.msgId)
            put("platform", remote.platform)
            put("payload", remote.payload)
            put("passThrough", remote.passThrough)
          })
      }

      // Only the exception's message is kept; the error type becomes an UnknownErrorType wrapped
      // in CredentialProviderException.
      2 -> (target as CallbackContext)
        .callback
        .onError(CredentialProviderException(UnknownErrorType(), (payload as JSONException).message))

      3 -> (target as VideoSink.SurfaceListener)
        .onVideoSizeChanged(payload as VideoSize)

      4 -> {
        val handler = target as SurfaceRequestHandler
        val request = payload as RequestRecord

        // Entering and leaving the request's monitor makes this thread wait for any other thread
        // currently holding it. Only then is the record reported and cleared.
        synchronized(request) {}
        val holder = handler.listener.owner

        holder.analytics.onRecordReleased(request)
        holder.activeRecord = null
      }

      5 -> {
        (target as AudioPlayerHolder)
          .callback.onError(payload as ApiError)
      }

      6 -> {
        val scanner = (target as a_2.a).`this$0`
        var imagePath: String? = null
        // Saving a preview image is optional. The frame is encoded to JPEG at quality 90, then
        // decoded at half width and height (inSampleSize 2 turns 1280x720 into 640x360). It is
        // rotated by preview.rotation degrees when that is non-zero, and written at quality 100 to
        // a temp file in capture's cache directory.
        if (scanner.d) {
          val frame = payload as BarcodeFrame
          val capture = scanner.a
          val previewBitmap: Bitmap
          val preview = frame.source
          val previewSize = preview.image
          val out = ByteArrayOutputStream()
          val yuv = YuvImage(
            previewSize.data,
            preview.imageFormat,
            previewSize.width,
            previewSize.height,
            null
          )
          yuv.compressToJpeg(
            Rect(0, 0, previewSize.width, previewSize.height),
            90,
            out
          )
          val bytes = out.toByteArray()
          val opts = BitmapFactory.Options()
          opts.inSampleSize = 2
          val unrotated = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
          val rotation = preview.rotation
          if (rotation != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            previewBitmap = Bitmap.createBitmap(
              unrotated,
              0,
              0,
              unrotated.width,
              unrotated.height,
              matrix,
              false
            )
          } else previewBitmap = unrotated
          try {
            val newFile = File.createTempFile("barcodeimage", ".jpg", capture.cacheDir)
            val fos = FileOutputStream(newFile)
            previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            imagePath = newFile.absolutePath
          } catch (e: IOException) {
            Log.w(
              "a",
              "Unable to create temporary file and store bitmap! $e"
            )
          }
        }
        val frame = payload as BarcodeFrame
        // This is the same object used as capture above, and it receives the result.
        val activity = scanner.a
        val intent = Intent("com.google.zxing.client.android.SCAN")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        intent.putExtra("SCAN_RESULT", frame.result.text)
        intent.putExtra("SCAN_RESULT_FORMAT", frame.result.format.toString())
        val rawBytes = frame.result.rawBytes
        // An empty raw byte array is treated like an absent one and adds no extra.
        if (rawBytes != null && rawBytes.size > 0) {
          intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
        }
        val metadata = frame.result.metadata
        if (metadata != null) {
          if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
            intent
              .putExtra(
                "SCAN_RESULT_UPC_EAN_EXTENSION",
                metadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString()
              )
          }
          val orientation =
            metadata[ResultMetadataType.ORIENTATION] as Number?
          orientation?.let { intent.putExtra("SCAN_RESULT_ORIENTATION", it.toInt()) }
          val ecLevel =
            metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
          ecLevel?.let { intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", it) }
          val byteSegments =
            metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
          if (byteSegments != null) {
            // Segments get consecutive suffixes starting at 0, so two segments become
            // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
            var i = 0
            val segmentIterator: Iterator<*> = byteSegments.iterator()
            while (segmentIterator.hasNext()) {
              val byteSegment = segmentIterator.next() as ByteArray
              intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", byteSegment)
              ++i
            }
          }
        }
        if (imagePath != null) {
          intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
        }
        // The result is set to RESULT_OK whether or not the image was saved.
        activity.setResult(Activity.RESULT_OK, intent)
        scanner.a()
      }

      7 -> {
        val db = target as SqfliteDatabase
        val task = payload as CursorRequest
        val method = task.methodCall
        // A missing cursorId throws NullPointerException here. Cancel counts as true only for an
        // explicit Boolean true, so an absent value means fetch the next page.
        val cursorId = method.argument<Int>("cursorId")!!
        val cancel = java.lang.Boolean.TRUE == method.argument<Boolean>("cancel")
        if (LogLevels.isVerbose(db.logLevel)) {
          Log.d(
            "Sqflite",
            db.logPrefix() + "cursor " + cursorId + (if (cancel) " cancel" else " next")
          )
        }
        val cursorMap = db.cursors
        if (cancel) {
          val cursorHolder = cursorMap[cursorId]
          if (cursorHolder != null) {
            db.closeCursor(cursorHolder)
          }
          // Cancel always answers with null, even when the id is unknown and nothing was closed.
          task.success(null)
        } else {
          var cursorHolder = cursorMap[cursorId]
          var keep = false
          try {
            if (cursorHolder == null) {
              throw IllegalStateException("Cursor $cursorId not found")
            }
            val cursor = cursorHolder.cursor
            val result = SqfliteDatabase.cursorToResults(cursor, cursorHolder.pageSize)
            // When rows remain, the cursor stays open and its id goes into the result, so the
            // caller can ask for the next page. On the final page the id is left out and the
            // finally block closes the cursor.
            if (cursor.isLast || cursor.isAfterLast) {
              keep = false
            } else {
              keep = true
              result["cursorId"] = cursorId
            }
            task.success(result)
          } catch (e: Exception) {
            db.handleException(e, task)
            // Clearing the holder after closing it stops the finally block from closing the same
            // cursor a second time.
            if (cursorHolder != null) {
              db.closeCursor(cursorHolder)
              cursorHolder = null
            }
          } finally {
            // Close the cursor once it has no more rows
            if (!keep && cursorHolder != null) {
              db.closeCursor(cursorHolder)
            }
          }
        }
      }

      8 ->
        FlutterFirebaseCorePlugin.j(target as FlutterFirebaseCorePlugin, payload as TaskCompletionSource<*>)

      9 -> {
        val payload2 = payload as TaskCompletionSource<*>
        FlutterFirebaseMessagingPlugin.e(target as Map<*, *>, payload2)
      }

      10 -> FlutterFirebaseMessagingPlugin.d(
        target as FlutterFirebaseMessagingPlugin,
        payload as TaskCompletionSource<*>
      )

      11 -> JavaScriptChannel.a(target as JavaScriptChannel, payload as String)

      // The payload list is passed to the result unchanged.
      12 -> (target as ResultSink).result.success(payload as ArrayList<*>)

      else -> {
        val holder = (target as WakeLockManager).lockHolder
        val enabled = payload as AtomicBoolean
        // Any tag outside 0 to 12 reaches this branch. When the flag is false no thread starts.
        // When it is true, a new named thread runs BackgroundTask with the holder and the same
        // flag object.
        if (enabled.get()) {
          Thread(BackgroundTask(15, holder, enabled), "ExoPlayer:WakeLockManager").start()
        }
      }
    }
  }
}

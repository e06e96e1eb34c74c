/*
 * Runs one of seven numbered no-argument actions, or a fallback, on a single target cast to the
 * type each action needs. The actions report credential errors, release or notify video listeners,
 * invoke an action, and drain a database command queue; any tag outside 0 to 6 drains the queue.
 */
package app.runnables

import androidx.appcompat.widget.Toolbar
import database.SqfliteDatabase
import app.errors.CreateCredentialConfigurationException
import app.errors.CredentialError
import app.errortypes.CodedErrorType
import app.exceptions.CredentialProviderException
import app.functions.Action
import app.listeners.ErrorListener
import app.player.Pipeline
import requests.CallbackContext
import app.requests.CredentialRequest
import credentials.CredentialResult
import app.video.ListenerOwner
import app.video.VideoSink

// Runs one of several no-argument tasks on [target], selected by [kind].
class SimpleTaskRunnable(val target: Any, val kind: Int) : Runnable {
  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (kind) {
      0 ->
        (target as Pipeline).sendEvent(-1, CredentialRequest(6))

      1 ->
        (target as ErrorListener<Any?, Any?>).onError(
          CreateCredentialConfigurationException("androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", "createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"))

      2 -> {
        val callback: ErrorListener<CredentialResult, CredentialError> = (target as CallbackContext).callback
        callback.onError(
          CredentialProviderException(
            CodedErrorType(3),
            "Upon handling create public key credential response, fido module giving null bytes indicating internal error"
          )
        )
      }

      3 -> (target as ListenerOwner.ListenerHolder).owner.listener.release()

      4 -> (target as VideoSink.SurfaceListener).onSurfaceAvailable()

      5 -> (target as Toolbar).m()

      6 -> (target as Action).invoke()

      else ->
        // Run queued commands until the queue is empty or a transaction is open
        (target as SqfliteDatabase).let { db ->
          while (db.pendingCommands.isNotEmpty() && db.transactionId == null) {
            // Each command runs while it is still at the head of the queue and is removed only
            // afterwards. If running it leaves transactionId set, the loop stops with later
            // commands still queued. An exception from a command stops the drain with that command
            // still at the head.
            db.pendingCommands[0].runnable.run()
            db.pendingCommands.removeAt(0)
          }
        }
    }
  }
}

/*
 * Holds credential error listeners; SignInController exposes its listener only through callback().
 */
package requests

import app.listeners.ErrorListener
import credentials.CredentialResult
import failures.RequestFailure

class CallbackContext(val callback: ErrorListener<CredentialResult, Any?>)

class SignInController(private val listener: ErrorListener<CredentialResult, RequestFailure>) {
    fun callback() = listener
}

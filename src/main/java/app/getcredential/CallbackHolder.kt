/*
 * Holds the listener that receives a credential result or a credential error.
 */
package app.getcredential

import app.errors.CredentialError
import app.listeners.ErrorListener
import credentials.CredentialResult

class CallbackHolder(val callback: ErrorListener<CredentialResult, CredentialError>)

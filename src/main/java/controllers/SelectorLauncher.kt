/*
 * Holds the listener that gets the credential result or an untyped error.
 */
package controllers

import app.listeners.ErrorListener
import credentials.CredentialResult

class SelectorLauncher(val callback: ErrorListener<CredentialResult, Any?>)

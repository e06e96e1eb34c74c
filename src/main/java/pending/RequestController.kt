/*
 * Holds one error listener typed for credential results.
 */
package pending

import app.listeners.ErrorListener
import credentials.CredentialResult

class RequestController(val callback: ErrorListener<CredentialResult, Any?>)

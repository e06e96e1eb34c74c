/*
 * A credential error that also carries the ErrorType naming its kind.
 */
package app.exceptions

import app.errors.CredentialError
import app.errortypes.ErrorType

class CredentialProviderException(val type: ErrorType, message: String?) : CredentialError(message)

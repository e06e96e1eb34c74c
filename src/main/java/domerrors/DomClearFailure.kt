package domerrors

import domtypes.DomErrorType

// The error of a credential-clearing request.
class DomClearFailure(val type: DomErrorType, message: String) : Exception(message)

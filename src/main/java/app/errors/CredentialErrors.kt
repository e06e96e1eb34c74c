/*
 * Credential failures share CredentialError as their base. A configuration failure also keeps its
 * type string, while ApiError extends Exception directly.
 */
package app.errors

// Base of the credential request failures.
open class CredentialError(message: String?) : Exception(message)

class CreateCredentialConfigurationException(val type: String, message: String) : CredentialError(message)

class SelectorLaunchException(message: String) : CredentialError(message)

class ApiError(message: String?) : Exception(message)

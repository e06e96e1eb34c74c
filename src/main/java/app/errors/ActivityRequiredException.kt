/*
 * A credential error subtype that carries only its message text.
 */
package app.errors

class ActivityRequiredException(message: String) : CredentialError(message)

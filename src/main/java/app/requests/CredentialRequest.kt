/*
 * A credential request identified only by its integer kind.
 */
package app.requests

class CredentialRequest(val kind: Int)

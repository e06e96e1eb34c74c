/*
 * An empty class used as the result type of credential requests.
 */
package credentials

class CredentialResult

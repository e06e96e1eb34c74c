/*
 * Two single-method providers, each returning a value of any type.
 */
package auth

class AuthState {
    fun interface AuthListener {
        fun value(): Any?
    }
}

class Authenticator {
    fun interface AuthListener {
        fun provide(): Any?
    }
}

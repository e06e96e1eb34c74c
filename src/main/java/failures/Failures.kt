/*
 * Exceptions for failed requests and creates; UnknownCreateFailure narrows CreateFailure and
 * requires a message.
 */
package failures

class RequestFailure(message: String?) : Exception(message)

open class CreateFailure(message: String?) : Exception(message)

class UnknownCreateFailure(message: String) : CreateFailure(message)

package app.errortypes

// Kind of a credential provider failure.
abstract class ErrorType

class CodedErrorType(val code: Int) : ErrorType()

class UnknownErrorType : ErrorType()

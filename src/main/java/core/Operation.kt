package core

// A database request: its arguments and the one answer it gets.
interface Operation {
    fun argument(key: String): Any?

    fun startsTransaction(): Boolean

    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)
}

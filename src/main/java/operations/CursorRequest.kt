/*
 * Adapts a Flutter method call and its pending result to Operation, reading arguments by key and
 * passing replies straight through. startsTransaction trims leading spaces and ignores case, so "
 * begin work" counts, while a missing or non-string sql does not.
 */
package operations

import core.Operation
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CursorRequest(val methodCall: MethodCall, private val result: MethodChannel.Result) : Operation {
    /**
     * Yields null when the call's argument map has no such key.
     */
    override fun argument(key: String): Any? = methodCall.argument<Any?>(key)

    // True when the sql begins a transaction.
    override fun startsTransaction() = (argument("sql") as? String)?.trimStart()?.startsWith("BEGIN", true) == true

    /**
     * Replies go directly to the channel result, with no check here for an earlier reply.
     */
    override fun success(result: Any?) = this.result.success(result)

    override fun error(code: String, message: String?, details: Any?) = result.error(code, message, details)
}

/*
 * Two single-method handlers, each taking one result of any type.
 */
package callbacks

fun interface SuccessHandler {
    fun invoke(result: Any?)
}

fun interface ResultHandler {
    fun invoke(result: Any?)
}

/*
 * A one-method callback invoked with one nullable result value.
 */
package requests

fun interface SuccessAction {
    fun invoke(result: Any?)
}

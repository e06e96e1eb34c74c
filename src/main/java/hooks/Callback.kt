/*
 * A one-method callback taking one nullable result, shaped like handlers.Callback.
 */
package hooks

fun interface Callback {
    fun invoke(result: Any?)
}

/*
 * A one-method callback that receives one result of any type, possibly null.
 */
package handlers

fun interface Callback {
    fun invoke(result: Any?)
}

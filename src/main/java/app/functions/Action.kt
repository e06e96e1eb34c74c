/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package app.functions

fun interface Action {
    fun invoke()
}

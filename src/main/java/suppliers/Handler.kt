/*
 * A one-method handler that takes no input and returns one nullable value.
 */
package suppliers

fun interface Handler {
    fun handle(): Any?
}

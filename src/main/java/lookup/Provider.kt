/*
 * A one-method supplier that returns one value of any type, possibly null.
 */
package lookup

fun interface Provider {
    fun get(): Any?
}

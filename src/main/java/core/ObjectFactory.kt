/*
 * A single-method factory whose create call returns any object or null.
 */
package core

fun interface ObjectFactory {
    fun create(): Any?
}

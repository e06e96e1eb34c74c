/*
 * A single-method factory that builds and returns one object, which may be null.
 */
package construction

fun interface InstanceConstructor {
    fun construct(): Any?
}

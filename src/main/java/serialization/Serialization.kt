/*
 * An unchecked failure type and a supplier returning one nullable value.
 */
package serialization

class RuntimeFailure(message: String?) : RuntimeException(message)

fun interface Supplier {
    fun get(): Any?
}

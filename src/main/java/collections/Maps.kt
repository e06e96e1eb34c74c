/*
 * Builds a HashMap from pairs; a repeated key keeps the value of its last pair.
 */
package collections

import tuples.Pair

object Maps {
    @JvmStatic
    fun hashMapOf(vararg pairs: Pair) = pairs.associateTo(HashMap<Any?, Any?>()) { it.first to it.second }
}

/*
 * Forces each lazy component when initialize runs; later runs reuse the values already computed.
 */
package runtime

import lazy.LazyValue

class ComponentRuntime(private val components: List<LazyValue>) {
    // Initializes every component.
    val initializer = Initializer { for (c in components) c.value() }

    fun interface Initializer {
        fun initialize()
    }
}

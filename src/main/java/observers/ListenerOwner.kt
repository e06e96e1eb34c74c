/*
 * An owner whose dispatcher counts dispatch calls, and a holder that points back at the owner.
 */
package observers

class ListenerOwner {
    val dispatcher = Dispatcher()

    class Dispatcher {
        var dispatched = 0

        fun dispatch() {
            dispatched++
        }
    }

    class ListenerHolder(val owner: ListenerOwner)
}

/*
 * An enum whose single constant runs coroutines on the IO dispatcher.
 */
package dispatching

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

enum class DispatchMode(val dispatcher: CoroutineDispatcher) {
    BACKGROUND(Dispatchers.IO)
}

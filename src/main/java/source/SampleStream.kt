/*
 * Empty marker types, plus a task runner that receives a source StateHolder.
 */
package source

class SampleStream

class ShuffleOrder

interface RendererCallbacks {
    interface Listener
}

interface Task {
    fun interface Runner {
        fun run(holder: StateHolder)
    }
}

package tasks

import dispatching.DispatchMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import methods.MethodCallTask

object TaskRunner {
    // Starts the task in the scope on the mode's dispatcher and returns at once.
    fun launch(scope: CoroutineScope, mode: DispatchMode, task: MethodCallTask, flags: Int): Job =
        scope.launch(mode.dispatcher) { task.run() }
}

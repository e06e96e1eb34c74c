package app.tasks

// Counts down under its lock and completes when the count reaches zero.
class CountdownTask(var remaining: Int) {
    val lock = Any()
    var finished = false
    var completed = false
    var error: Exception? = null

    fun complete() {
        completed = true
    }
}

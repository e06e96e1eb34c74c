package scheduling

// A reset is pending until the posted ResetCallback runs; process counts the passes.
class Scheduler {
    var pending = false
    var processed = 0

    fun process() {
        processed++
    }

    class ResetCallback(val owner: Scheduler)
}

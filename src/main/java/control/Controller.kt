package control

// Counts the updates it was asked for.
class Controller {
    var updates = 0

    fun update() {
        updates++
    }
}

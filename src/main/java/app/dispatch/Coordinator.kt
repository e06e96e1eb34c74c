/*
 * Nests an empty Callback class inside an otherwise empty Coordinator.
 */
package app.dispatch

class Coordinator {
    class Callback
}

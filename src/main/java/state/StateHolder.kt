/*
 * Holds one mutable completion flag, which is false until something sets it.
 */
package state

class StateHolder {
    var completed = false
}

/*
 * Holds the URI string of one load and does no loading itself.
 */
package source

class LoadTask(val uri: String)

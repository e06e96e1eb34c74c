/*
 * Holds a read-only list of cues, each of any type or null.
 */
package cues

class CueSet(val cues: List<Any?>)

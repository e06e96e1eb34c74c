/*
 * Pairs a start time with a list of cues.
 */
package subtitle

class Segment(val startTimeUs: Long, val cues: List<Any?>)

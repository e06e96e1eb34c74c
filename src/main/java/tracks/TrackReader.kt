/*
 * Holds a list of sample outputs in a Java-visible field.
 */
package tracks

import output.SampleOutput

class TrackReader(@JvmField val outputs: List<SampleOutput>)

/*
 * Holds a list of sample outputs in a Java-visible field.
 */
package extractors

import output.SampleOutput

class SeiReader(@JvmField val outputs: List<SampleOutput>)

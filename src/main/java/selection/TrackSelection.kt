/*
 * An ordered set of formats; getFormat throws for an index outside 0 until length.
 */
package selection

import media.Format

class TrackSelection(private vararg val formats: Format) {
    fun length() = formats.size

    fun getFormat(index: Int) = formats[index]
}

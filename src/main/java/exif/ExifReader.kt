/*
 * Maps an image's EXIF orientation tag to degrees of rotation, reading from a stream or a file
 * path.
 */
package exif

import android.media.ExifInterface
import java.io.InputStream

// The rotation that an image's EXIF orientation asks for.
class ExifReader private constructor(private val exif: ExifInterface) {
    constructor(input: InputStream) : this(ExifInterface(input))

    constructor(path: String) : this(ExifInterface(path))

    /**
     * A missing tag reads as normal, so it and any unknown value give 0.
     */
    fun rotationDegrees() = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        // Mirrored orientations 7, 4 and 5 share the degrees of their unmirrored pair, and the
        // mirroring is not reported.
        6, 7 -> 90
        3, 4 -> 180
        5, 8 -> 270
        else -> 0
    }
}

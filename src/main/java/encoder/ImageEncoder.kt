package encoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream

// Decodes an image, scales it down while both sides stay at least the given size, rotates it and writes it as format.
class ImageEncoder(val format: Bitmap.CompressFormat) {

    fun compress(context: Context, bytes: ByteArray, out: OutputStream, minWidth: Int, minHeight: Int, quality: Int,
                 rotate: Int, keepExif: Boolean, inSampleSize: Int) {
        write(bytes, out, minWidth, minHeight, quality, rotate, keepExif, inSampleSize)
    }

    // The last argument is not used by this encoder.
    fun compress(context: Context, path: String, out: OutputStream, minWidth: Int, minHeight: Int, quality: Int,
                 rotate: Int, keepExif: Boolean, inSampleSize: Int, extra: Int) {
        write(File(path).readBytes(), out, minWidth, minHeight, quality, rotate, keepExif, inSampleSize)
    }

    private fun write(src: ByteArray, out: OutputStream, minWidth: Int, minHeight: Int, quality: Int, rotate: Int,
                      keepExif: Boolean, inSampleSize: Int) {
        val options = BitmapFactory.Options()
        options.inSampleSize = inSampleSize
        val bitmap = BitmapFactory.decodeByteArray(src, 0, src.size, options) ?: throw IOException("Cannot decode the image")
        val scale = maxOf(1f, minOf(bitmap.width / minWidth.toFloat(), bitmap.height / minHeight.toFloat()))
        val matrix = Matrix()
        matrix.setScale(1 / scale, 1 / scale)
        matrix.postRotate(rotate.toFloat())
        val encoded = ByteArrayOutputStream()
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true).compress(format, quality, encoded)
        val bytes = encoded.toByteArray()
        val exif = if (keepExif && format == Bitmap.CompressFormat.JPEG) exifSegment(src) else null
        // the pixels are already turned, so the kept segment must not ask for another turn
        if (exif != null && rotate % 360 != 0) setOrientationNormal(exif)
        if (exif == null) {
            out.write(bytes)
        } else {
            // the source's EXIF segment goes right after the JPEG start marker
            out.write(bytes, 0, 2)
            out.write(exif)
            out.write(bytes, 2, bytes.size - 2)
        }
    }

    // The APP1 (EXIF) segment of a JPEG source, or null.
    private fun exifSegment(src: ByteArray): ByteArray? {
        if (src.size < 4 || src[0] != 0xFF.toByte() || src[1] != 0xD8.toByte()) return null
        var i = 2
        while (i + 4 <= src.size && src[i] == 0xFF.toByte()) {
            val marker = src[i + 1].toInt() and 0xFF
            val end = i + 2 + ((src[i + 2].toInt() and 0xFF) shl 8 or (src[i + 3].toInt() and 0xFF))
            if (marker == 0xE1) return src.copyOfRange(i, minOf(end, src.size))
            if (marker == 0xDA) return null
            i = end
        }
        return null
    }

    // Sets the orientation tag (0x0112) of the segment's first IFD to normal (1).
    private fun setOrientationNormal(segment: ByteArray) {
        val tiff = 10
        if (segment.size < tiff + 8 || String(segment, 4, 4, Charsets.US_ASCII) != "Exif") return
        val little = segment[tiff] == 'I'.code.toByte()
        fun u16(at: Int): Int {
            val a = segment[at].toInt() and 0xFF
            val b = segment[at + 1].toInt() and 0xFF
            return if (little) a or (b shl 8) else (a shl 8) or b
        }
        val ifd = tiff + if (little) u16(tiff + 4) or (u16(tiff + 6) shl 16) else (u16(tiff + 4) shl 16) or u16(tiff + 6)
        if (ifd + 2 > segment.size) return
        for (n in 0 until u16(ifd)) {
            val entry = ifd + 2 + 12 * n
            if (entry + 12 > segment.size) return
            if (u16(entry) == 0x0112) {
                segment[entry + 8] = if (little) 1 else 0
                segment[entry + 9] = if (little) 0 else 1
                return
            }
        }
    }
}

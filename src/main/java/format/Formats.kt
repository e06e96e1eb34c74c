package format

import android.graphics.Bitmap.CompressFormat
import encoder.ImageEncoder

object Formats {
    // By the index callers send: 0 JPEG, 1 PNG, 2 HEIC, 3 WEBP. Bitmap cannot write HEIC, so 2 is absent.
    @Suppress("DEPRECATION")
    val encoders: Map<Int, ImageEncoder> =
        mapOf(0 to ImageEncoder(CompressFormat.JPEG), 1 to ImageEncoder(CompressFormat.PNG), 3 to ImageEncoder(CompressFormat.WEBP))
}

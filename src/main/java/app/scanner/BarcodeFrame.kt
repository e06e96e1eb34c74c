package app.scanner

import app.barcode.ResultMetadataType

// A decoded barcode with the preview frame it was read from.
class BarcodeFrame(val source: Source, val result: Result) {
    class Image(val data: ByteArray, val width: Int, val height: Int)

    class Source(val image: Image, val imageFormat: Int, val rotation: Int)

    class Result(val text: String?, val format: Any, val rawBytes: ByteArray?, val metadata: Map<ResultMetadataType, Any?>?)
}

/*
 * Keys for the metadata map that a decoded barcode result carries.
 */
package app.barcode

enum class ResultMetadataType { UPC_EAN_EXTENSION, ORIENTATION, ERROR_CORRECTION_LEVEL, BYTE_SEGMENTS }

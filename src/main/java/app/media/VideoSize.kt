/*
 * Holds a video's width and height as two read-only integers.
 */
package app.media

class VideoSize(val width: Int, val height: Int)

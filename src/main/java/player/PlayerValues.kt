/*
 * Simple holders for metadata entries, an audio usage value and a playback error.
 */
package player

class Metadata(val entries: List<Any?>)

class AudioSettings(val usage: Int)

class PlaybackError(message: String?) : Exception(message)

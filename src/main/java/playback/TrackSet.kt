package playback

// A group of tracks.
class TrackSet(@JvmField val trackCount: Int)

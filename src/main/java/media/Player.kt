package media

import collection.ReadOnlyList
import cues.CueSet
import player.AudioSettings
import player.MediaTimeline
import player.Metadata

// A player as its listeners see it.
interface Player {
    // The flags of the events that happened together.
    class Events(val flags: FlagSet)

    // Player callbacks; each does nothing unless overridden.
    interface PlayerListener {
        fun onEvents(player: Player?, events: Events) {}

        fun onAvailableCommandsChanged(commands: FlagSet?) {}

        fun onPlaybackSuppressionReasonChanged(reason: Int) {}

        fun onIsPlayingChanged(isPlaying: Boolean) {}

        fun onLoadingChanged(isLoading: Boolean) {}

        fun onIsLoadingChanged(isLoading: Boolean) {}

        fun onCues(cues: ReadOnlyList<*>) {}

        fun onCues(cues: CueSet) {}

        fun onAudioAttributesChanged(attributes: AudioSettings) {}

        fun onMetadata(metadata: Metadata) {}

        fun onAudioSessionIdChanged(audioSessionId: Int) {}

        fun onTimelineChanged(timeline: MediaTimeline, reason: Int) {}

        fun onPositionDiscontinuity(reason: Int, positionUs: Long, oldIndex: Int) {}
    }
}

class FlagSet(vararg val flags: Int)

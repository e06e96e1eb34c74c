package analytics

import android.media.metrics.PlaybackSession

// Reports playback metrics and errors to the platform's media metrics session.
class MetricsCollector(val playbackSession: PlaybackSession)

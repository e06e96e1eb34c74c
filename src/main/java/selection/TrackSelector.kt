/*
 * Groups track-selection types: parameters, one track's info, and a factory that builds track
 * infos for one renderer and group.
 */
package selection

import collection.ReadOnlyList
import playback.TrackSet

class TrackSelector {
    class Parameters

    class TrackInfo(val rendererIndex: Int, val group: TrackSet, val trackIndex: Int, val parameters: Parameters, val trackSupport: Int)

    class Selection {
        fun interface Factory {
            fun createTrackInfos(rendererIndex: Int, group: TrackSet, support: IntArray): ReadOnlyList<Any?>
        }
    }
}

package app.runnables

import app.bridge.PlayerHolder

// A session's elapsed play time, set by its callers; DispatchRunnable kind 0 flags the owner once it reaches five minutes.
class ProgressTimer(val session: Session) {
    var elapsedMs = 0L

    class Session(val owner: Owner)

    class Owner {
        var timeoutReached = false
    }
}

// Codec callbacks, reported through the listener's player.
class SubscriptionHolder(val listener: PlayerHolder.SessionListener)

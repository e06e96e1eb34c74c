package app.runnables

import app.bridge.PlayerHolder

// Counts a session's elapsed play time; its owner is flagged after five minutes.
class ProgressTimer(val session: Session) {
    var elapsedMs = 0L

    class Session(val owner: Owner)

    class Owner {
        var timeoutReached = false
    }
}

// Codec callbacks, reported through the listener's player.
class SubscriptionHolder(val listener: PlayerHolder.SessionListener)

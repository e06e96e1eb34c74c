package audio

import app.bridge.PlayerHolder

// Audio sink and decoder callbacks, reported through the listener's player.
class SinkCallbacks(val listener: PlayerHolder.SessionListener)

class PlayerListenerHolder(val listener: PlayerHolder.SessionListener)

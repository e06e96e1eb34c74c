/*
 * Holds one session listener of a player holder.
 */
package video

import app.bridge.PlayerHolder

class RendererCallbacks(val listener: PlayerHolder.SessionListener)

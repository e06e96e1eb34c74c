/*
 * Wraps one ErrorListener that has nullable Any for both type parameters.
 */
package holders

import app.listeners.ErrorListener

class AudioPlayerHolder(val callback: ErrorListener<Any?, Any?>)

/*
 * Wraps one ErrorListener that has nullable Any for both type parameters.
 */
package providers

import app.listeners.ErrorListener

class ProviderHolder(val callback: ErrorListener<Any?, Any?>)

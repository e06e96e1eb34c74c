/*
 * Wraps a name string; equality stays by identity because this is not a data class.
 */
package keys

class CacheKey(val name: String)

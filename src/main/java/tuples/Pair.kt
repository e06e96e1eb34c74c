/*
 * Holds two nullable values; equality stays by identity because this is not a data class.
 */
package tuples

class Pair(val first: Any?, val second: Any?)

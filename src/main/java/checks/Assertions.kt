package checks

// State checks that throw IllegalStateException when they fail.
object Assertions {
    @JvmStatic
    fun checkState(expression: Boolean) = check(expression)

    @JvmStatic
    fun <T> checkState(reference: T?): T = checkNotNull(reference)
}

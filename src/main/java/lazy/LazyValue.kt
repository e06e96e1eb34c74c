package lazy

// Computed on the first call, then kept.
class LazyValue(init: () -> Any?) {
    private val v by lazy(init)

    fun value() = v
}

package mapping

// Turns a priority option into its clause text.
class FlagMapper(val kind: Int) : (Int) -> CharSequence {
    override fun invoke(option: Int): CharSequence = "priority = $option"
}

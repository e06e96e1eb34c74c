package collection

// An unmodifiable list in insertion order.
class ReadOnlyList<T>(items: List<T>) : List<T> by items

class Collection {
    class Builder<T> {
        private val items = ArrayList<T>()

        fun add(item: T) = apply { items.add(item) }

        fun build() = ReadOnlyList(items.toList())
    }
}

/*
 * Creates objects without running any constructor. The allocator fetches sun.misc.Unsafe by
 * reflection once, then calls allocateInstance for each requested class. The companion keeps one
 * shared allocator.
 */
package construct

fun interface Handler<T> {
    fun create(): T
}

// Makes an instance without running a constructor, through sun.misc.Unsafe.
class InstanceAllocator {
    private val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)

    fun allocate(type: Class<*>): Any? = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type)

    companion object {
        @JvmField
        val instance = InstanceAllocator()
    }
}

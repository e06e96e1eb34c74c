/*
 * Renders a constructor as its class name followed by simple parameter type names.
 */
package reflection

import java.lang.reflect.Constructor

object ReflectionFormat {
    /**
     * For example, a String constructor taking char[] gives "java.lang.String(char[])", and no
     * parameters give "()".
     */
    fun describe(constructor: Constructor<*>) =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }
}

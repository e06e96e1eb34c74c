/*
 * An Exception subclass that carries only its message and adds no fields.
 */
package errors

class FeatureUnavailableException(message: String) : Exception(message)

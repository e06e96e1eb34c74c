/*
 * A class with no members; DomClearFailure takes an instance as its error type.
 */
package domtypes

class DomErrorType

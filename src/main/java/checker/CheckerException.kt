/*
 * Common supertype of the failures raised by the require checks.
 */
package checker

open class CheckerException(message: String) : Exception(message)

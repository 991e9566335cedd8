/*
 * Raised when no declaration with this name and type is found.
 */
package checker

class NoRequiredVariableException(val name: String, val type: String) :
    CheckerException("No required variable $name of type $type")

/*
 * Raised when nothing in the text matches the given pattern.
 */
package checker

class NotMatchesToRequiredPatternException(val pattern: String) : CheckerException("Not matches to required pattern: $pattern")

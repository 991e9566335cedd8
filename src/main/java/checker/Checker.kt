/*
 * Checks source text held in a String by matching generated regular expressions. Each require
 * function wraps its expression in .* with DOT_MATCHES_ALL, so a match may sit anywhere, even
 * across lines, and throws a CheckerException subtype when nothing matches. The top-level
 * fragments build VALUE and VAR for declarations. requireEquation turns the expected value into
 * decimal, hex and octal alternatives. check runs a block of these calls with the string as
 * receiver.
 */
package checker

import kotlin.text.RegexOption.DOT_MATCHES_ALL

/**
 * The first failing require call throws out of the block, so later checks in it are skipped.
 */
@Throws(CheckerException::class)
fun String.check(function: String.() -> Unit) {
    this.function()
}

/**
 * Optional sign, digit groups joined by single underscores, then an optional suffix.
 */
val W_LITERAL = """(\+|-)?\d+(_\d+)*(i|l|L|f|F|d|D)?"""
val F_LITERAL = """(\+|-)?\d+(_\d+)*\.(\d+(_\d+)*)?(f|F|d|D)?"""
val HEX_NUMBER = "[0-9a-fA-F]+"
val HEX_LITERAL = """(\+|-)?0x$HEX_NUMBER(_$HEX_NUMBER)*(i|I|l|L)?"""
val ID = """[a-zA-Z_]+"""
val VAR_SUM = """$ID\s*\+\s*$ID"""
val VAR_DIF = """$ID\s*\-\s*$ID"""
val VAR_MUL = """$ID\s*\*\s*$ID"""
val VAR_DIV = """$ID\s*\/\s*$ID"""
/**
 * A literal, an identifier, or one operation between two identifiers.
 */
val VALUE = """($W_LITERAL|$F_LITERAL|$HEX_LITERAL|$ID|$VAR_SUM|$VAR_DIF|$VAR_MUL|$VAR_DIV)"""
val VAR = """$ID[\s]*(=[\s]*$VALUE)?"""

@Throws(NoRequiredVariableException::class)
fun String.requireVariable(type: String, name: String) {
    // Other declarators may come before or after name in the same statement, so "int a = 1, n, b;"
    // satisfies type int, name n.
    if (!""".*\b${Regex.escape(type)}\s+($VAR\s*,\s*)*$name\s*(=\s*$VALUE)?(\s*,\s*$VAR)*\s*;.*""".toRegex(
            DOT_MATCHES_ALL
        ).matches(this)
    ) {
        throw NoRequiredVariableException(name, type)
    }
}

@Throws(NoRequiredEquationException::class)
fun String.requireEquation(`var`: String, type: String, `val`: Any) {
    // For int 10 the value part accepts 1_?0(i|I)?, (?i:0x0?(_?0+)*a) or 0(_?0)*12, so x = 10, x =
    // 0xA and x = 012 all pass.
    if (!""".*\b${`var`}\s*=\s*${
        `val`.toType(type).asJavaLiteralRegexp()
    }\s*(\s*,\s*$VAR)*;.*""".toRegex(
            DOT_MATCHES_ALL
        ).matches(this)
    ) {
        throw NoRequiredEquationException(`var`, `val`)
    }
}

@Throws(NotMatchesToRequiredPatternException::class)
fun String.requirePatternMatch(pattern: String) {
    // Metacharacters are escaped so the pattern matches literally, but each remaining space
    // becomes \s*, so "a + b" also matches "a+b".
    requireRawPatternMatch(pattern
            .replace(Regex("""[\\\[\]{}?^$|]"""), "\\\\$0")
            .replace("+", "\\+")
            .replace("*", "\\*")
            .replace("/", "\\/")
            .replace(".", "\\.")
            .replace("  ", " ")
            .replace(" ", "\\s*")
            .replace("(", "\\(")
            .replace(")", "\\)")
    )
}

@Throws(NotMatchesToRequiredPatternException::class)
fun String.requireRawPatternMatch(rawPattern: String) {
    if (!""".*($rawPattern).*""".toRegex(DOT_MATCHES_ALL).matches(this)) {
        throw NotMatchesToRequiredPatternException(rawPattern)
    }
}

/**
 * JSON strings become Int or Long for int and long, and non-string values pass through unchanged.
 */
private fun Any.toType(type: String): Any {
    return when (this) {
        is String -> when (type) {
            "String" -> this
            "int" -> this.toInt()
            "long" -> this.toLong()
            else -> throw UnsupportedOperationException()
        }
        else -> this
    }
}

/**
 * String values become a quoted literal with backslashes and quotes escaped, matched as written.
 */
private fun Any.asJavaLiteralRegexp(): String {
    return when (this) {
        is String ->
            Regex.escape("\"" + this.replace(Regex("""(\\|")"""), "\\\\$1") + "\"")
        is Number -> {
            // Only Int and Long are accepted, and any other Number type throws.
            val literal = this.asLiteral()
            val hexLiteral = this.asHexLiteral()
            val octLiteral = this.asOctLiteral()
            "($literal|$hexLiteral|$octLiteral)"
        }
        else -> throw UnsupportedOperationException(":(")
    }
}

private fun Number.asLiteral(): String {
    val s = this.toString().addUnderscores()
    return when (this) {
        is Int -> "$s(i|I)?"
        is Long -> "$s(l|L)?"
        else -> throw UnsupportedOperationException("unsupported Number type")
    }
}

private fun Number.asHexLiteral(): String {
    // Negative values use two's-complement digits, so -1 gives ffffffff.
    return when (this) {
        is Int -> "(?i:0x0?(_?0+)*${Integer.toHexString(this).addUnderscores()})"
        is Long -> "(?i:0x0?(_?0+)*${java.lang.Long.toHexString(this).addUnderscores()})(l|L)?"
        else -> throw UnsupportedOperationException("unsupported Number type")
    }
}

private fun Number.asOctLiteral(): String {
    return when (this) {
        is Int -> "0(_?0)*${Integer.toOctalString(this)}"
        is Long -> "0(_?0)*${java.lang.Long.toOctalString(this)}(l|L)?"
        else -> throw UnsupportedOperationException("unsupported Number type")
    }
}

// Allows an optional underscore between every two characters
private fun String.addUnderscores(): String {
    // Each character gains at most "_?", so three times the length is enough capacity.
    val sb = StringBuilder(this.length * 3)
    for (i in 0..(this.length - 2)) {
        sb.append(this[i]).append("_?")
    }
    sb.append(this[this.length - 1])
    return sb.toString()
}

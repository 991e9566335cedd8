/*
 * Loads a Requirements object with Jackson from the JSON file named by the first argument and
 * reads the Java source named by the second. It then runs every requirement group inside one check
 * block. It prints OK when all of them pass, or the message of the CheckerException that check
 * throws.
 */
import checker.CheckerException
import checker.Requirements
import checker.check
import checker.requireEquation
import checker.requirePatternMatch
import checker.requireRawPatternMatch
import checker.requireVariable
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File

/**
 * Applies a requirements JSON file to a Java source file: args are the two paths.
 */
fun main(args: Array<String>) {
    val requirements = ObjectMapper().readValue(File(args[0]), Requirements::class.java)
    val source = File(args[1]).readText()
    try {
        source.check {
            // Any group can be missing from the JSON; the safe call skips a null list instead of
            // failing.
            requirements.variables?.forEach { requireVariable(it.type, it.name) }
            requirements.equations?.forEach { requireEquation(it.`var`, it.type, it.`val`) }
            requirements.patterns?.forEach { requirePatternMatch(it) }
            requirements.rawPatterns?.forEach { requireRawPatternMatch(it) }
        }
        println("OK")
    } catch (e: CheckerException) {
        println(e.message)
    }
}

/*
 * Tests the checker's String extensions on inline Java snippets. Each test expects either silent
 * success or a specific CheckerException subtype that records the failed requirement. The check
 * block runs several requirements and stops at the first failure. Requirements is deserialized
 * from JSON with Jackson.
 */
package checker

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CheckerTest {

    @Test
    fun requireVariable() {
        "class A { int a, b = 5, c; long big = 0xFFL, n = 5L, m; int[] arr; }".check {
            requireVariable("int", "b")
            requireVariable("long", "big")
            requireVariable("long", "m")
            requireVariable("int[]", "arr")
        }
        // The name matches but the declared type differs, so this fails, and the exception reports
        // the requested name.
        val e = assertThrows<NoRequiredVariableException> { "long b = 5;".requireVariable("int", "b") }
        assertEquals("b", e.name)
    }

    @Test
    fun requireEquation() {
        // Decimal, hex, octal and underscore literals must all compare equal to the plain numbers
        // 8 and 1000.
        val source = """
            int d = 8, h = 0x8;
            int o = 010;
            int u = 1_000;
            long l = 7L, k = 7;
            String s = "hello";
            String q = "say \"hi\"";
            String p = "C:\\dir";
        """
        source.check {
            requireEquation("d", "int", 8)
            requireEquation("h", "int", 8)
            requireEquation("o", "int", 8)
            requireEquation("u", "int", 1000)
            // Long equations pass their expected value as the string "7", and both 7L and a bare 7
            // satisfy it.
            requireEquation("l", "long", "7")
            requireEquation("k", "long", "7")
            requireEquation("s", "String", "hello")
            // The expected text is the unescaped value, so the escapes in the literal must be
            // decoded before comparing.
            requireEquation("q", "String", "say \"hi\"")
            requireEquation("p", "String", "C:\\dir")
        }
        val e = assertThrows<NoRequiredEquationException> { source.requireEquation("d", "int", 9) }
        assertEquals(9, e.`val`)
    }

    @Test
    fun requirePatternMatch() {
        "c = a+b;".requirePatternMatch("a + b")
        "x = arr[0];".requirePatternMatch("x = arr[0]")
        // Spaces become \s* and the plus sign is escaped, so a+b matches while a-b does not.
        val e = assertThrows<NotMatchesToRequiredPatternException> { "c = a-b;".requirePatternMatch("a + b") }
        assertEquals("a\\s*\\+\\s*b", e.pattern)
    }

    @Test
    fun requireRawPatternMatch() {
        "for (;;) {\n    x++;\n}".requireRawPatternMatch("""for.*x\+\+""")
        assertThrows<NotMatchesToRequiredPatternException> { "while (true) {}".requireRawPatternMatch("for") }
    }

    @Test
    fun checkRaisesFirstFailure() {
        // b is missing, so the pattern fails before c is checked, and that pattern exception is
        // the one thrown.
        val e = assertThrows<CheckerException> {
            "int a = 1;".check {
                requireVariable("int", "a")
                requirePatternMatch("b")
                requireVariable("int", "c")
            }
        }
        assertEquals(NotMatchesToRequiredPatternException::class, e::class)
    }

    @Test
    fun requirementsFromJson() {
        // val becomes an int or a String, following its JSON type, and the absent rawPatterns key
        // stays null.
        val json = """{"variables": [{"type": "int", "name": "a"}],
            "equations": [{"var": "a", "val": 5, "type": "int"}, {"var": "s", "val": "5", "type": "String"}],
            "patterns": ["a + b"]}"""
        val r = ObjectMapper().readValue(json, Requirements::class.java)
        assertEquals(listOf(VariableReq("int", "a")), r.variables)
        assertEquals(5, r.equations!![0].`val`)
        assertEquals("5", r.equations!![1].`val`)
        assertEquals(listOf("a + b"), r.patterns)
        assertNull(r.rawPatterns)
    }
}

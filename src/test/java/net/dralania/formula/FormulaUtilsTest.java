/*
 * Pins FormulaUtils' grammar: arithmetic and bitwise precedence and associativity, logical and
 * string operators, date comparison, the ternary form, and which inputs raise ExpressionException.
 * Numeric results come back as BigDecimal, strings as String.
 */
package net.dralania.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class FormulaUtilsTest {

    private static void assertNumber(String expected, String expression) {
        Object result = FormulaUtils.eval(expression);
        // compareTo ignores scale, so a result of 3.50 still matches 3.5.
        assertEquals(0, new BigDecimal(expected).compareTo((BigDecimal) result), expression + " = " + result);
    }

    @Test
    void arithmeticFollowsPrecedence() {
        assertNumber("7", "1+2*3");
        assertNumber("9", "(1+2)*3");
        assertNumber("3.5", "7/2");
        // Division rounds 1/3 to the fixed number of threes shown here.
        assertNumber("0.3333333333333333333333333333333333", "1/3");
        assertNumber("1024", "2^10");
        // ^ is right-associative: 2^3^2 is 2^(3^2) = 2^9 = 512, not (2^3)^2 = 64.
        assertNumber("512", "2^3^2");
        assertNumber("1", "7%3");
        // & and | work on integers: 5 is 101 and 3 is 011, so 5&3 is 001 = 1 and 5|3 is 111 = 7.
        assertNumber("1", "5&3");
        assertNumber("7", "5|3");
        assertNumber("8", "1<<3");
        assertNumber("2", "8>>2");
        // Subtraction is left-associative: (10-4)-3 = 3, not 10-(4-3) = 9.
        assertNumber("3", "10-4-3");
    }

    @Test
    void logicStringsAndDates() {
        assertTrue(FormulaUtils.logicEval("3>=2 && !(1=2)"));
        // && binds tighter than ||, so this is true || (false && false), which is true; numbers
        // compare by value, so 3 = 3.0.
        assertTrue(FormulaUtils.logicEval("3 = 3.0 || 1 > 2 && 1 < 0"));
        assertTrue(FormulaUtils.logicEval("1 <> 2"));
        // like uses % as a wildcard, and NOTLIKE is accepted in capitals.
        assertTrue(FormulaUtils.logicEval("\"abc\" like \"a%c\""));
        assertFalse(FormulaUtils.logicEval("\"abc\" NOTLIKE \"a%\""));
        assertTrue(FormulaUtils.logicEval("\"abc\" startwith \"ab\""));
        assertFalse(FormulaUtils.logicEval("\"abc\" endwith \"x\""));
        // Date strings compare as dates, and a date alone sorts after 2020-01-01 23:59:59 when it
        // is the next day.
        assertTrue(FormulaUtils.logicEval("\"2020-01-02\" > \"2020-01-01 23:59:59\""));
        assertEquals("a b", FormulaUtils.eval("\"a b\""));
    }

    @Test
    void threeOperand() {
        assertEquals(BigDecimal.ONE, FormulaUtils.evalThreeOperand("3=3?1:2"));
        assertEquals("b", FormulaUtils.evalThreeOperand("1>2?\"a\":\"b\""));
        // A colon or a question mark inside quotes does not split the ternary.
        assertEquals("x?y", FormulaUtils.evalThreeOperand("\"a:b\" startwith \"a\"?\"x?y\":\"z\""));
        // The condition must be logical: 1+1 is numeric and throws, and a ternary missing its ?
        // and : parts also throws.
        assertThrows(ExpressionException.class, () -> FormulaUtils.evalThreeOperand("1+1?1:2"));
        assertThrows(ExpressionException.class, () -> FormulaUtils.evalThreeOperand("1=1"));
    }

    @Test
    void errorsAreExpressionExceptions() {
        assertThrows(ExpressionException.class, () -> FormulaUtils.logicEval("1+1"));
        // Covers a bad token, unbalanced brackets, a dangling operator, empty input, zero
        // divisors, non-integer bitwise and power operands, mixed string and number operands,
        // ordering of plain strings, ! on a number and an invalid month.
        for (String bad : new String[]{"1 # 2", "(1+2", "1+2)", "1+", "", "()", "1 (2)", "1/0", "7%0", "1.5&1",
                "2^0.5", "1+\"a\"", "1 = \"1\"", "\"a\" > \"b\"", "!1", "\"2020-13-01\" > \"2020-01-01\""}) {
            assertThrows(ExpressionException.class, () -> FormulaUtils.eval(bad), bad);
        }
    }
}

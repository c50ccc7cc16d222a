/*
 * Evaluates expression strings with ExpressionParser and checks either the value or the status of
 * the result; it runs as a plain JUnit test.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ExpressionParserTest {

    static double eval(String text) {
        return new ExpressionParser(text).parse().getValue();
    }

    @Test
    public void evaluatesByPrecedenceWithParenthesesAndLeadingMinus() {
        // 4^2 = 16, times 3 is 48, plus 2 is 50.
        assertEquals(50, eval("2+3*4^2"), 0);
        // Powers group from the right: 3^2 = 9, then 2^9 = 512.
        assertEquals(512, eval("2^3^2"), 0);
        assertEquals(5, eval("(2+3)*4/4"), 0);
        // The leading minus applies after the power: −(2^2) = −4.
        assertEquals(-4, eval("-2^2"), 0);
        assertEquals(-6, eval("-3*2"), 0);
        assertEquals(1.5, eval("3-1.5"), 0);
    }

    @Test
    public void malformedTextIsInvalid() {
        // Division by zero counts as invalid along with the syntax errors.
        for (String text : new String[]{"2*", "(2+3", "2+*3", "", "1/0"})
            assertFalse(text, new ExpressionParser(text).parse().getStatus().isValid());
    }
}

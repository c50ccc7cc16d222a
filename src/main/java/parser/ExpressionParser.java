package parser;

import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Evaluates a plain arithmetic expression such as "2*-3+(4-1)^2": numbers with '.' decimals,
 * + - * / ^ by the usual precedence (^ first and right to left, a leading minus applies after
 * it) and parentheses. Text that is not such an expression, or that divides by zero, gives an
 * invalid result.
 */
public class ExpressionParser {

    private final String expression;

    public ExpressionParser(String expression) {
        this.expression = expression;
    }

    public ParseResult parse() {
        try {
            return new ParseResult(ParseResult.Status.VALID, new ExpressionBuilder(expression).build().evaluate());
        } catch (RuntimeException e) {
            return new ParseResult(ParseResult.Status.INVALID, Double.NaN);
        }
    }
}

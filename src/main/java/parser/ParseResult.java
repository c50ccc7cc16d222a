package parser;

/**
 * The outcome of ExpressionParser.parse: whether the text was a well-formed expression, and its
 * value when it was.
 */
public class ParseResult {

    public enum Status {
        VALID, INVALID;

        public boolean isValid() {
            return this == VALID;
        }
    }

    private final Status status;
    private final double value;

    ParseResult(Status status, double value) {
        this.status = status;
        this.value = value;
    }

    public Status getStatus() {
        return status;
    }

    public double getValue() {
        return value;
    }
}

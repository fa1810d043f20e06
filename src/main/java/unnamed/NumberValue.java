package unnamed;

/**
 * Every number is a double, integers included, as in JavaScript.
 */
public final class NumberValue extends Value<Double> {
    public NumberValue(double value) {
        super(value);
    }
}

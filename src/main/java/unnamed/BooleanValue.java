package unnamed;

/**
 * A true or false value of the runtime; its plain value is never null, since the constructor takes
 * a primitive boolean.
 */
public final class BooleanValue extends Value<Boolean> {
    public BooleanValue(boolean value) {
        super(value);
    }
}

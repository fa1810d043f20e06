package unnamed;

/**
 * A string value of the runtime; Value keeps the given string unchecked, null included.
 */
public final class StringValue extends Value<String> {
    public StringValue(String value) {
        super(value);
    }
}

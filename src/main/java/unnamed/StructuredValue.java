package unnamed;

/**
 * A value made of other values: a map or an array.
 */
public abstract class StructuredValue<T> extends Value<T> {
    /**
     * Package-private, so structured kinds can only be declared in this package.
     */
    StructuredValue(T value) {
        super(value);
    }
}

package unnamed;

/**
 * A value of the expression runtime, holding the plain Java value of its kind.
 */
public abstract class Value<T> {
    /**
     * Set once; it may be null, and getValue returns this same object.
     */
    private final T value;

    protected Value(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}

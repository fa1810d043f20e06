package unnamed;

/**
 * Holds the runtime function that an Instruction looks up by name and calls.
 */
public final class FunctionValue extends Value<Invocable> {
    public FunctionValue(Invocable value) {
        super(value);
    }
}

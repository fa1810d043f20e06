package unnamed;

/**
 * A function of the runtime: takes the caller's context and its arguments, gives a value.
 */
public interface Invocable {
    /**
     * Called with arguments already evaluated by the caller, in call order.
     */
    Value<?> evaluate(EvaluationContext context, Value<?>... arguments);
}

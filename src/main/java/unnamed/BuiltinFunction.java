package unnamed;

/**
 * A built-in function of the runtime. Each one checks its own arguments.
 */
public abstract class BuiltinFunction {
    /**
     * Gives the result of the call; each subclass must reject a wrong number or kind of arguments
     * itself.
     */
    protected abstract Value<?> evaluate(EvaluationContext context, Value<?>... arguments);
}

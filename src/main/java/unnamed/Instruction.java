package unnamed;

import java.util.List;

/**
 * A call of a named function with arguments, each a value or a nested instruction.
 */
final class Instruction {
    private final String function;
    private final List<Object> arguments;
    /**
     * Null until bind is called, so execute must come after bind.
     */
    private EvaluationContext context;

    Instruction(String function, List<Object> arguments) {
        this.function = function;
        this.arguments = arguments;
    }

    /** Sets the context this instruction and its nested ones look their functions up in. */
    void bind(EvaluationContext context) {
        this.context = context;
        for (Object argument : arguments) {
            // Nested instructions share the same context, so one bind covers the whole tree.
            if (argument instanceof Instruction) ((Instruction) argument).bind(context);
        }
    }

    /** Executes the arguments in order, then calls the function with them in the scope. */
    Value<?> execute(EvaluationContext scope) {
        // The name is looked up on every execution, so a later put of the same name takes effect.
        Value<?> value = context.get(function);
        Assert.checkState(value instanceof FunctionValue);
        Value<?>[] values = new Value<?>[arguments.size()];
        for (int i = 0; i < values.length; i++) {
            Object argument = arguments.get(i);
            // Runs depth-first, left to right, before the function itself; literal values pass as
            // they are.
            values[i] = argument instanceof Instruction
                    ? ((Instruction) argument).execute(scope) : (Value<?>) argument;
        }
        return ((FunctionValue) value).getValue().evaluate(scope, values);
    }
}

package unnamed;

public final class LogicalOrOperator implements Invocable {
    @Override
    public final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        // Takes exactly two operands, which are evaluated lazily here.
        Assert.checkArgument(arguments != null);
        Assert.checkArgument(arguments.length == 2);
        Value<?> a = ValueUtils.evaluate(scope, arguments[0]);
        // A truthy first operand is returned without evaluating the second.
        if (Coercion.toBoolean(a)) return a;
        // The second operand is evaluated only when the first is falsy.
        return ValueUtils.evaluate(scope, arguments[1]);
    }
}

/*
 * Computes a > b by swapping the operands into lessThan, so the result is lessThan(b, a).
 */
package unnamed;

public final class GreaterThanOperator extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkArgument(true);
        Assert.checkArgument(arguments.length == 2);
        return new BooleanValue(Coercion.lessThan(arguments[1], arguments[0]));
    }
}

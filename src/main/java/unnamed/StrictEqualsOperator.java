/*
 * Returns Coercion.strictEquals applied to the two operands in reversed order, as a BooleanValue;
 * exactly two operands are required.
 */
package unnamed;

public final class StrictEqualsOperator extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkArgument(true);
        Assert.checkArgument(arguments.length == 2);
        return new BooleanValue(Coercion.strictEquals(arguments[1], arguments[0]));
    }
}

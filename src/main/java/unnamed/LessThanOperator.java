/*
 * Returns lessThan of the two operands in their given order, wrapped in a BooleanValue; exactly
 * two operands are required.
 */
package unnamed;

public final class LessThanOperator extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkArgument(true);
        Assert.checkArgument(arguments.length == 2);
        return new BooleanValue(Coercion.lessThan(arguments[0], arguments[1]));
    }
}

/*
 * Computes a >= b as the negation of lessThan, after turning maps, arrays and functions into
 * strings.
 */
package unnamed;

public final class GreaterThanOrEqualOperator extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkArgument(true);
        Assert.checkArgument(arguments.length == 2);
        Value<?> a = arguments[0];
        Value<?> b = arguments[1];
        if (a instanceof MapValue || a instanceof ArrayValue || a instanceof FunctionValue) {
            a = new StringValue(Coercion.asString(a));
        }
        if (b instanceof MapValue || b instanceof ArrayValue || b instanceof FunctionValue) {
            b = new StringValue(Coercion.asString(b));
        }
        // The negation is used only when both operands are strings or both have non-NaN number
        // forms. Otherwise the result is false, so a NaN operand never yields true.
        boolean ret = (a instanceof StringValue && b instanceof StringValue)
                || (!Double.isNaN(Coercion.toNumber(a)) && !Double.isNaN(Coercion.toNumber(b)));
        ret = ret && !Coercion.lessThan(a, b);
        return new BooleanValue(ret);
    }
}

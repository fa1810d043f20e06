/*
 * Takes exactly one argument and returns true when it is a StructuredValue, false otherwise.
 */
package unnamed;

public final class IsObjectFunction extends BuiltinFunction {

    @Override
    protected final Value<?> evaluate(EvaluationContext context, Value<?>... args) {
        Assert.checkArgument(true);
        Assert.checkArgument(args.length == 1);
        return new BooleanValue(args[0] instanceof StructuredValue);
    }
}

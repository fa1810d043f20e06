/*
 * Returns true if the callback, given element, index and the array, yields a truthy value for any
 * set index; an empty array yields false.
 */
package unnamed;

import java.util.List;

public final class ArraySome extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length == 2);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);
        Assert.checkArgument(arguments[1] instanceof FunctionValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        FunctionValue functionValue = (FunctionValue) arguments[1];

        List<Value<?>> array = arrayValue.getValue();
        int length = array.size();
        boolean ret = false;
        // The loop ends at the first truthy result and uses the same starting-size and live-size
        // bounds as the other iterators.
        for (int i = 0; !ret && i < length && i < arrayValue.getValue().size(); ++i) {
            if (arrayValue.hasIndex(i)) {
                ret |= Coercion.toBoolean(functionValue.getValue().evaluate(
                        scope,
                        array.get(i),
                        new NumberValue(i),
                        arrayValue));
            }
        }
        return new BooleanValue(ret);
    }
}

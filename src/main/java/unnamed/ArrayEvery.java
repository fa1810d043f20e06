/*
 * Implements an every-style test over an ArrayValue. The callback gets each set element, its index
 * and the array, and the result is true only if every call returns a truthy value. An empty array
 * yields true.
 */
package unnamed;

import java.util.List;

public final class ArrayEvery extends BuiltinFunction {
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
        boolean ret = true;
        // The loop ends at the first falsy result. The size taken at entry keeps appended elements
        // out, and re-reading the live size stops the loop early if the callback shrinks the
        // array.
        for (int i = 0; ret && i < length && i < arrayValue.getValue().size(); ++i) {
            if (arrayValue.hasIndex(i)) {
                ret &= Coercion.toBoolean(functionValue.getValue().evaluate(
                        scope,
                        array.get(i),
                        new NumberValue(i),
                        arrayValue));
            }
        }
        return new BooleanValue(ret);
    }
}

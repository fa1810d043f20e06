/*
 * Builds a new ArrayValue holding the elements whose callback result is truthy, in their original
 * order. The callback receives element, index and the array, and indices where hasIndex is false
 * are neither tested nor copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArrayFilter extends BuiltinFunction {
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
        List<Value<?>> ret = new ArrayList<>();
        // The size at entry bounds the loop, so elements the callback appends are not visited; the
        // live size also bounds it, so a shrinking array ends the loop before get can go out of
        // range.
        for (int i = 0; i < length && i < arrayValue.getValue().size(); ++i) {
            // The element is read before the callback runs, so the one tested is the one added,
            // whatever the callback does to the array.
            Value<?> element = array.get(i);
            if (arrayValue.hasIndex(i) && Coercion.toBoolean(functionValue.getValue().evaluate(
                    scope,
                    element,
                    new NumberValue(i),
                    arrayValue))) {
                ret.add(element);
            }
        }
        return new ArrayValue(ret);
    }
}

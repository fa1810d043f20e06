/*
 * Builds a new ArrayValue from the callback's results, calling it with element, index and the
 * array, so the output lines up index by index with the input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArrayMap extends BuiltinFunction {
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
        List<Value<?>> retArray = new ArrayList<>();
        for (int i = 0; i < length && i < arrayValue.getValue().size(); ++i) {
            // Indices without hasIndex get a Java null in the result, so positions still line up;
            // the result ends where the loop stops, which is sooner if the callback shrinks the
            // array.
            Value<?> result = null;
            if (arrayValue.hasIndex(i)) {
                result = functionValue.getValue().evaluate(
                        scope,
                        array.get(i),
                        new NumberValue(i),
                        arrayValue);
                // A result that ValueUtils.isControlValue flags fails the state check instead of
                // being stored.
                Assert.checkState(!ValueUtils.isControlValue(result));
            }
            retArray.add(result);
        }
        return new ArrayValue(retArray);
    }
}

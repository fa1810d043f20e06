/*
 * Folds the array from left to right. Each call receives the accumulator, element, index and
 * array, and its result becomes the next accumulator, which is returned at the end. A third
 * argument is the initial accumulator, and folding then starts at index 0.
 */
package unnamed;

import java.util.List;

public final class ArrayReduce extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length == 2 || arguments.length == 3);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);
        Assert.checkArgument(arguments[1] instanceof FunctionValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        FunctionValue functionValue = (FunctionValue) arguments[1];

        List<Value<?>> array = arrayValue.getValue();
        int length = array.size();
        Value<?> previousValue;
        int start;
        if (arguments.length != 3) {
            // Without an initial value the array must be non-empty and have at least one set
            // index, whose element seeds the accumulator. For [hole, 5, 7] the seed is 5 and the
            // callback runs once with (5, 7, 2, array).
            Assert.checkState(length > 0);
            previousValue = arrayValue.getElement(0);
            int i;
            for (i = 0; i < length; ++i) {
                if (!arrayValue.hasIndex(i)) continue;
                previousValue = arrayValue.getElement(i);
                break;
            }
            // Continue after the first set element, or at 1 when none is set.
            start = i < length ? i + 1 : 1;
            Assert.checkState(i < length);
        } else {
            previousValue = arguments[2];
            start = 0;
        }
        for (int i = start; i < length && i < arrayValue.getValue().size(); ++i) {
            if (arrayValue.hasIndex(i)) previousValue = functionValue.getValue().evaluate(
                    scope,
                    previousValue,
                    array.get(i),
                    new NumberValue(i),
                    arrayValue);
        }
        return previousValue;
    }
}

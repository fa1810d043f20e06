/*
 * Folds the array from right to left with the same callback arguments as the left fold:
 * accumulator, element, index and array. A third argument seeds the accumulator, and the fold then
 * starts at the last index.
 */
package unnamed;

import java.util.List;

public final class ArrayReduceRight extends BuiltinFunction {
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
            // Without a seed, the highest set index provides it and the fold continues below that
            // index. For [3, 4, hole] the seed is 4 and the callback runs once with (4, 3, 0,
            // array). The array must be non-empty and have some set index.
            Assert.checkState(length > 0);
            int i = length - 1;
            previousValue = arrayValue.getElement(i);
            start = i - 1;
            for (; i >= 0; --i) {
                if (!arrayValue.hasIndex(i)) continue;
                previousValue = arrayValue.getElement(i);
                start = i - 1;
                break;
            }
            Assert.checkState(i >= 0);
        } else {
            previousValue = arguments[2];
            start = length - 1;
        }
        for (int i = start; i >= 0; --i) {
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

/*
 * Calls the callback once for each set index with element, index and the array, ignores what it
 * returns, and yields UNDEFINED.
 */
package unnamed;

import java.util.List;

public final class ArrayForEach extends BuiltinFunction {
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
        // Uses the same two bounds as the other iterators: appended elements are skipped and
        // removals end the loop early.
        for (int i = 0; i < length && i < arrayValue.getValue().size(); ++i) {
            if (arrayValue.hasIndex(i)) functionValue.getValue().evaluate(
                    scope,
                    array.get(i),
                    new NumberValue(i),
                    arrayValue);
        }
        return Constants.UNDEFINED;
    }
}

/*
 * Removes the last element from the array in place and returns it; an empty array is left
 * unchanged and UNDEFINED is returned.
 */
package unnamed;

import java.util.List;

public final class ArrayPop extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length == 1);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        List<Value<?>> array = arrayValue.getValue();
        Value<?> ret = Constants.UNDEFINED;
        if (!array.isEmpty()) ret = array.remove(array.size() - 1);
        return ret;
    }
}

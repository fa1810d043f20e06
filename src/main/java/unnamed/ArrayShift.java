/*
 * Removes and returns the first element, moving the rest down one index; an empty array is left
 * unchanged and UNDEFINED is returned.
 */
package unnamed;

import java.util.List;

public final class ArrayShift extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length == 1);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        Value<?> ret = Constants.UNDEFINED;
        ArrayValue arrayValue = (ArrayValue) arguments[0];
        List<Value<?>> array = arrayValue.getValue();
        if (!array.isEmpty()) {
            ret = array.remove(0);
        }
        return ret;
    }
}

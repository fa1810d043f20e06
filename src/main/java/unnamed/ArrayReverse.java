/*
 * Reverses the element order of the array in place and returns the same ArrayValue, so the
 * caller's array and the result are one object.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ArrayReverse extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length == 1);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        List<Value<?>> array = arrayValue.getValue();
        Collections.reverse(array);
        return arguments[0];
    }
}

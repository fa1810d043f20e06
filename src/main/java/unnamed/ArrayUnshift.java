/*
 * Inserts all arguments after the first at the front in their given order and returns the new
 * size: [c] with a and b becomes [a, b, c] and returns 3.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArrayUnshift extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length > 0);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        List<Value<?>> add = new ArrayList<>();
        for (int i = 1; i < arguments.length; ++i) {
            add.add(arguments[i]);
        }
        arrayValue.getValue().addAll(0, add);
        return new NumberValue(arrayValue.getValue().size());
    }
}

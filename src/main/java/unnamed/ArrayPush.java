/*
 * Appends each argument after the first to the array in place and returns the new length.
 */
package unnamed;

import java.util.List;

public final class ArrayPush extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length > 0);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        int length = arrayValue.getValue().size();
        // The length is set to the final size before writing: length 2 plus two values gives 4,
        // and the values go into indices 2 and 3.
        arrayValue.setLength(arguments.length + length - 1);
        for (int i = 1; i < arguments.length; ++i) {
            arrayValue.setElement(length, arguments[i]);
            ++length;
        }
        return new NumberValue(length);
    }
}

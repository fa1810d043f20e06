/*
 * Searches forward for the first set index whose element strictly equals the item and returns it,
 * or -1. With only the array given, the item searched for is UNDEFINED.
 */
package unnamed;

import java.util.List;

public final class ArrayIndexOf extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length > 0 && arguments.length <= 3);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        Value<?> item = arguments.length < 2 ? Constants.UNDEFINED : arguments[1];
        Value<?> startPosition = arguments.length < 3 ? Constants.UNDEFINED : arguments[2];

        List<Value<?>> array = arrayValue.getValue();
        int length = array.size();
        int pos = 0;
        if (startPosition != Constants.UNDEFINED) {
            pos = (int) Coercion.toInteger(startPosition);
            // A negative start counts from the end: with length 5, -2 starts at 3 and -9 clamps to
            // 0. A start at or past the length skips the loop and gives -1.
            if (pos < 0) {
                pos = Math.max(length - Math.abs(pos), 0);
            }
        }
        int ret = -1;
        for (int i = pos; i < length; ++i) {
            if (arrayValue.hasIndex(i) && Coercion.strictEquals(item, array.get(i))) {
                ret = i;
                break;
            }
        }
        return new NumberValue(ret);
    }
}

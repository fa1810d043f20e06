/*
 * Searches backward for the last set index whose element strictly equals the item, returning it or
 * -1. Without a third argument the search starts at the last index, and an empty array gives -1.
 */
package unnamed;

import java.util.List;

public final class ArrayLastIndexOf extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length > 0 && arguments.length <= 3);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        Value<?> item = arguments.length < 2 ? Constants.UNDEFINED : arguments[1];

        List<Value<?>> array = arrayValue.getValue();
        int length = array.size();
        int pos = length - 1;
        if (arguments.length == 3) {
            int position = (int) Coercion.toInteger(arguments[2]);
            // With length 5, a position of -2 starts at 3 and 10 is lowered to 4. A position of -7
            // gives -2, so the loop never runs and the result is -1.
            if (position < 0) {
                pos = length - Math.abs(position);
            } else {
                pos = Math.min(position, pos);
            }
        }
        int ret = -1;
        for (int i = pos; i >= 0; --i) {
            if (arrayValue.hasIndex(i) && Coercion.strictEquals(item, array.get(i))) {
                ret = i;
                break;
            }
        }
        return new NumberValue(ret);
    }
}

/*
 * Returns a new ArrayValue that copies a range of elements and leaves the source unchanged. A
 * negative start or end counts from the end, and both are clamped to the array size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArraySlice extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length == 2 || arguments.length == 3);
        Assert.checkArgument(arguments[0] instanceof  ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        int pos = (int) Coercion.toInteger(arguments[1]);
        int start;
        if (pos < 0) {
            start = Math.max(arrayValue.getValue().size() + pos, 0);
        } else {
            start = Math.min(pos, arrayValue.getValue().size());
        }
        int end = arrayValue.getValue().size();
        if (arguments.length == 3) {
            int e = (int) Coercion.toInteger(arguments[2]);
            if (e < 0) {
                end = Math.max(e + arrayValue.getValue().size(), 0);
            } else {
                end = Math.min(e, arrayValue.getValue().size());
            }
        }
        // Raising end to start keeps subList from getting an end below its start: with length 5,
        // slice(4, 2) is empty and slice(-2) copies indices 3 and 4.
        end = Math.max(start, end);
        // subList is only a view, so it is copied into a new list to detach the result from the
        // source.
        List<Value<?>> ret = new ArrayList<>(arrayValue.getValue().subList(start, end));
        return new ArrayValue(ret);
    }
}

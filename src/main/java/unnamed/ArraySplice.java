/*
 * Removes a run of elements at a position, inserts any further arguments there, and returns the
 * removed elements as a new ArrayValue. The start and the delete count are both required.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArraySplice extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length >= 3);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        int pos = (int) Coercion.toInteger(arguments[1]);
        int index;
        if (pos < 0) {
            index = Math.max(arrayValue.getValue().size() + pos, 0);
        } else {
            index = Math.min(pos, arrayValue.getValue().size());
        }
        int deleteCount = (int) Coercion.toInteger(arguments[2]);
        // The count is clamped between 0 and the elements left after index: for [a, b, c, d],
        // splice(1, 2, x) returns [b, c] and leaves [a, x, d].
        int count = Math.min(Math.max(deleteCount, 0), arrayValue.getValue().size() - index);
        int end = index + count;
        // The removed run is copied before clear, because clearing the subList view would empty it
        // too.
        List<Value<?>> ret = new ArrayList<>(arrayValue.getValue().subList(index, end));
        arrayValue.getValue().subList(index, end).clear();
        List<Value<?>> add = new ArrayList<>();
        for (int i = 3; i < arguments.length; ++i) {
            add.add(arguments[i]);
        }
        arrayValue.getValue().addAll(index, add);
        return new ArrayValue(ret);
    }
}

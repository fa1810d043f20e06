/*
 * Sorts the array in place and returns the same ArrayValue. It uses the given function as the
 * comparator or, if none is given, compares string forms through DefaultStringComparator.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ArraySort extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length == 1 || arguments.length == 2);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        FunctionValue comparatorFunc;
        if (arguments.length == 2) {
            Assert.checkArgument(arguments[1] instanceof FunctionValue);
            comparatorFunc = (FunctionValue) arguments[1];
        } else {
            comparatorFunc = new FunctionValue(new DefaultStringComparator());
        }

        List<Value<?>> array = arrayValue.getValue();
        // SortComparator wraps the function and scope so Collections.sort can call it; this sort
        // is stable, so equal elements keep their order.
        Collections.sort(array, new SortComparator(this, comparatorFunc, scope));
        return arguments[0];
    }
}

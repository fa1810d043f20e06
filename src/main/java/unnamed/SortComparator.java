/*
 * Adapts a script comparator function to java.util.Comparator for sorting Value lists, and
 * evaluates the function in the stored scope.
 */
package unnamed;

import java.util.Comparator;

final class SortComparator implements Comparator {
    private FunctionValue comparatorFunction;
    private EvaluationContext scope;

    SortComparator(ArraySort arraySort, FunctionValue comparatorFunction, EvaluationContext scope) {
        this.comparatorFunction = comparatorFunction;
        this.scope = scope;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Value<?> left = (Value<?>) o1;
        Value<?> right = (Value<?>) o2;
        // Null entries are sorted to the end.
        if (left == null) return right == null ? 0 : 1;
        if (right == null) return left == null ? 0 : -1;
        // The function must return a NumberValue. Its double is truncated to int, so 0.7 and -0.7
        // both count as equal.
        Value<?> result = comparatorFunction.getValue().evaluate(scope, left, right);
        Assert.checkState(result instanceof NumberValue);
        return (int) ((double) ((NumberValue) result).getValue());
    }
}

/*
 * Compares the string forms of the first two arguments with String.compareTo and returns that
 * difference as a number.
 */
package unnamed;

final class DefaultStringComparator implements Invocable {
    @Override
    public final Value<?> evaluate(EvaluationContext scope, Value<?> ... arguments) {
        String a = Coercion.asString(arguments[0]);
        String b = Coercion.asString(arguments[1]);
        return new NumberValue(a.compareTo(b));
    }
}

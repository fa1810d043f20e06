/*
 * Precondition checks that throw the matching unchecked exception, without a message. checkNotNull
 * returns its argument, so it can wrap an expression.
 */
package unnamed;

final class Assert {
    private Assert() {
    }

    static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}

package unnamed;

public final class Constants {
    /** Nothing: what a function gives when it has no result. Its string form is "". */
    public static final Value<?> EMPTY = new Constant("");
    /**
     * Code tests for NULL and UNDEFINED by identity, never with equals().
     */
    public static final Value<?> NULL = new Constant("null");
    public static final Value<?> UNDEFINED = new Constant("undefined");

    private Constants() {
    }

    /** Each constant is its own instance, compared by identity; its plain value is null. */
    private static final class Constant extends Value<Object> {
        private final String name;

        Constant(String name) {
            super(null);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

package unnamed;

import java.util.List;

/**
 * JavaScript-style conversions and comparisons of values. A null value is an unset array index.
 */
final class Coercion {
    private Coercion() {
    }

    /**
     * Follows JavaScript truthiness: false, 0, NaN and "" are false, while maps, arrays and
     * functions are true. The constants and a null value are false.
     */
    static boolean toBoolean(Value<?> value) {
        if (value instanceof BooleanValue) return ((BooleanValue) value).getValue();
        if (value instanceof NumberValue) {
            double d = ((NumberValue) value).getValue();
            return d != 0 && !Double.isNaN(d);
        }
        if (value instanceof StringValue) return !((StringValue) value).getValue().isEmpty();
        return value instanceof StructuredValue || value instanceof FunctionValue;
    }

    /**
     * Gives NaN where no number can be read. NULL and blank strings give 0, true gives 1 and false
     * gives 0.
     */
    static double toNumber(Value<?> value) {
        if (value instanceof NumberValue) return ((NumberValue) value).getValue();
        if (value instanceof BooleanValue) return ((BooleanValue) value).getValue() ? 1 : 0;
        if (value == Constants.NULL) return 0;
        // An array is read through its joined string, so [] gives 0, [7] gives 7 and [1,2] gives
        // NaN.
        if (value instanceof StringValue || value instanceof ArrayValue) {
            String s = asString(value).trim();
            if (s.isEmpty()) return 0;
            try {
                // Hexadecimal only without a sign, e.g. "0x1A" gives 26. A bad digit or a value
                // past the long range throws and gives NaN.
                if (s.startsWith("0x") || s.startsWith("0X")) return Long.parseLong(s.substring(2), 16);
                // Java also reads "1d", "2f" and "NaN", which are not numbers here.
                if (s.matches("[+-]?(Infinity|[0-9.]+([eE][+-]?[0-9]+)?)")) return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                // Also reached for text such as "1.2.3", which the pattern lets through but
                // parseDouble rejects.
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    /** The number without its fraction, 0 for NaN. */
    static double toInteger(Value<?> value) {
        double d = toNumber(value);
        if (Double.isNaN(d)) return 0;
        // Rounds toward zero, so -2.7 gives -2 and 2.7 gives 2. Infinities stay as they are.
        return d < 0 ? Math.ceil(d) : Math.floor(d);
    }

    /**
     * Null and EMPTY give "". NULL and UNDEFINED fall through to their names via toString.
     */
    static String asString(Value<?> value) {
        if (value == null || value == Constants.EMPTY) return "";
        if (value instanceof StringValue) return ((StringValue) value).getValue();
        if (value instanceof NumberValue) {
            double d = ((NumberValue) value).getValue();
            // Whole numbers print without ".0", so 3.0 gives "3" and -0 gives "0". From 1e21 up,
            // Java's exponent form "1.0E21" is kept, and NaN prints "NaN".
            if (d == Math.rint(d) && Math.abs(d) < 1e21) return String.valueOf((long) d);
            return Double.isInfinite(d) ? (d > 0 ? "Infinity" : "-Infinity") : String.valueOf(d);
        }
        if (value instanceof BooleanValue) return String.valueOf(value.getValue());
        if (value instanceof ArrayValue) {
            StringBuilder s = new StringBuilder();
            List<Value<?>> list = ((ArrayValue) value).getValue();
            for (int i = 0; i < list.size(); i++) {
                Value<?> element = list.get(i);
                if (i > 0) s.append(',');
                // Null and undefined elements, and unset indexes, leave empty slots, so [1,null]
                // gives "1,".
                if (element != Constants.NULL && element != Constants.UNDEFINED) s.append(asString(element));
            }
            return s.toString();
        }
        if (value instanceof MapValue) return "[object Object]";
        if (value instanceof FunctionValue) return "function";
        return value.toString();
    }

    /** Strings compare by characters; anything else as numbers, where NaN is never less. */
    static boolean lessThan(Value<?> a, Value<?> b) {
        // Maps, arrays and functions are compared by their string forms.
        a = toPrimitive(a);
        b = toPrimitive(b);
        if (a instanceof StringValue && b instanceof StringValue) {
            return ((StringValue) a).getValue().compareTo(((StringValue) b).getValue()) < 0;
        }
        // A NaN on either side makes this false, which includes a number compared with a
        // non-numeric string.
        return toNumber(a) < toNumber(b);
    }

    /** JavaScript's ==. */
    static boolean looselyEquals(Value<?> a, Value<?> b) {
        // Null and undefined equal each other and nothing else.
        boolean aNullish = a == Constants.NULL || a == Constants.UNDEFINED;
        boolean bNullish = b == Constants.NULL || b == Constants.UNDEFINED;
        if (aNullish || bNullish) return aNullish && bNullish;
        // Values of the same class are decided by ===, so two distinct arrays are unequal.
        if (a.getClass() == b.getClass()) return strictEquals(a, b);
        // EMPTY is never converted. It equals only itself, through the same-class check above.
        if (a == Constants.EMPTY || b == Constants.EMPTY) return false;
        // Structured values of different classes, such as a map and an array, are never equal.
        if (a instanceof StructuredValue && b instanceof StructuredValue) return false;
        a = toPrimitive(a);
        b = toPrimitive(b);
        if (a instanceof StringValue && b instanceof StringValue) return a.getValue().equals(b.getValue());
        // Mixed kinds compare as numbers, so true == 1 and "" == 0 both hold, while NaN equals
        // nothing.
        return toNumber(a) == toNumber(b);
    }

    /** JavaScript's ===: the same kind and value; maps, arrays and functions only to themselves. */
    static boolean strictEquals(Value<?> a, Value<?> b) {
        // Uses double ==, so NaN differs from itself and 0 equals -0.
        if (a instanceof NumberValue && b instanceof NumberValue) {
            return ((NumberValue) a).getValue().doubleValue() == ((NumberValue) b).getValue();
        }
        if ((a instanceof StringValue && b instanceof StringValue)
                || (a instanceof BooleanValue && b instanceof BooleanValue)) {
            return a.getValue().equals(b.getValue());
        }
        // Everything else, the constants included, compares by identity.
        return a == b;
    }

    /**
     * Only structured values and functions change; primitives and constants pass through as they
     * are.
     */
    private static Value<?> toPrimitive(Value<?> value) {
        return value instanceof StructuredValue || value instanceof FunctionValue
                ? new StringValue(asString(value)) : value;
    }
}

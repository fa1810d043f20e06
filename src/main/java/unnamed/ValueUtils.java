package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * Turns a plain Java value into a value: null, strings, numbers, booleans, and lists and maps
     * of those, element by element. A value is kept as it is.
     */
    static Value<?> wrap(Object object) {
        // Null goes first, since the final throw calls getClass on the object.
        if (object == null) return Constants.NULL;
        if (object instanceof Value) return (Value<?>) object;
        if (object instanceof String) return new StringValue((String) object);
        // Every number becomes a double, so 3 becomes 3.0 and longs above 2^53 lose precision.
        if (object instanceof Number) return new NumberValue(((Number) object).doubleValue());
        if (object instanceof Boolean) return new BooleanValue((Boolean) object);
        if (object instanceof List) {
            List<Value<?>> list = new ArrayList<>();
            for (Object element : (List<?>) object) list.add(wrap(element));
            return new ArrayValue(list);
        }
        if (object instanceof Map) {
            Map<String, Value<?>> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                // Keys become text, so 1 and "1" land on the same key and the later entry in
                // iteration order wins; a null key becomes "null".
                map.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
            }
            return new MapValue(map);
        }
        // Any other type, arrays included, is refused here.
        throw new IllegalArgumentException("No value for " + object.getClass().getName());
    }

    static boolean isFunction(Value<?> value) {
        return value instanceof FunctionValue;
    }

    /**
     * True for a marker of control flow (a break or return) rather than data: a value of none of
     * the data kinds and none of the constants.
     */
    static boolean isControlValue(Value<?> value) {
        // Constants are matched by identity, and any new data kind must be listed here or it
        // counts as control.
        return !(value instanceof StringValue || value instanceof NumberValue
                || value instanceof BooleanValue || value instanceof StructuredValue
                || value instanceof FunctionValue || value == Constants.EMPTY
                || value == Constants.NULL || value == Constants.UNDEFINED);
    }

    /**
     * The value an operand gives in the scope. Instruction.execute hands every function its
     * arguments already executed, so an operand gives itself.
     */
    static Value<?> evaluate(EvaluationContext scope, Value<?> operand) {
        return operand;
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The named values a function is evaluated with.
 */
public final class EvaluationContext {
    /**
     * Names are case-sensitive, and put replaces any earlier value stored under the same name.
     */
    private final Map<String, Value<?>> values = new HashMap<>();

    /**
     * Also true for a name put with a null value, for which get returns null.
     */
    public boolean contains(String name) {
        return values.containsKey(name);
    }

    /**
     * The value under the name, or null when none is.
     */
    public Value<?> get(String name) {
        return values.get(name);
    }

    public void put(String name, Value<?> value) {
        values.put(name, value);
    }
}

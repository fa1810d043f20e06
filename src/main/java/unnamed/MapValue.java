package unnamed;

import java.util.Map;

/**
 * Named values. The map is held as given, so changes through getValue() are seen by every holder.
 */
public final class MapValue extends StructuredValue<Map<String, Value<?>>> {
    /**
     * Equality is by identity, as Coercion.strictEquals compares maps.
     */
    public MapValue(Map<String, Value<?>> value) {
        super(value);
    }
}

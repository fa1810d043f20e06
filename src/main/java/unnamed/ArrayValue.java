package unnamed;

import java.util.List;

/**
 * A list of values that can have holes: a null element is an index that is not set. The list is
 * held as given, so the array built-ins change it in place through getValue().
 */
public final class ArrayValue extends StructuredValue<List<Value<?>>> {
    public ArrayValue(List<Value<?>> value) {
        super(value);
    }

    public boolean hasIndex(int index) {
        // A null element counts as unset, just like an index past the end.
        return index >= 0 && index < getValue().size() && getValue().get(index) != null;
    }

    /**
     * The element at the index, or undefined when the index is not set.
     */
    public Value<?> getElement(int index) {
        return hasIndex(index) ? getValue().get(index) : Constants.UNDEFINED;
    }

    /**
     * Sets the element, growing the array with holes when the index is past its end.
     */
    public void setElement(int index, Value<?> element) {
        // Grows first so set() has a slot. For example, index 5 on a 2-element list adds holes at
        // 2 to 4.
        if (index >= getValue().size()) setLength(index + 1);
        getValue().set(index, element);
    }

    /**
     * Cuts the array to the length, or grows it with holes.
     */
    public void setLength(int length) {
        List<Value<?>> list = getValue();
        // Works on the held list itself, so anyone holding getValue() sees the new length.
        if (length < list.size()) list.subList(length, list.size()).clear();
        while (list.size() < length) list.add(null);
    }
}

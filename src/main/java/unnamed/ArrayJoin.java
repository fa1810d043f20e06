/*
 * Joins the string forms of all list entries with a delimiter, which is a comma when the delimiter
 * is absent or UNDEFINED.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ArrayJoin extends BuiltinFunction {
    @Override
    protected final Value<?> evaluate(EvaluationContext scope, Value<?>... arguments) {
        Assert.checkNotNull(arguments);
        Assert.checkArgument(arguments.length == 1 || arguments.length == 2);
        Assert.checkArgument(arguments[0] instanceof ArrayValue);

        ArrayValue arrayValue = (ArrayValue) arguments[0];
        List<Value<?>> array = arrayValue.getValue();
        Value<?> delimiter = arguments.length < 2 ? Constants.UNDEFINED : arguments[1];
        String del = delimiter == Constants.UNDEFINED ? "," : Coercion.asString(delimiter);
        List<String> vals = new ArrayList<>();
        for (Value<?> value : array) {
            String s = "";
            // NULL and UNDEFINED become empty strings, so ["a", NULL, "b"] joined with "-" gives
            // "a--b"; an empty array gives an empty string.
            if (value != Constants.NULL && value != Constants.UNDEFINED) {
                s = Coercion.asString(value);
            }
            vals.add(s);
        }
        return new StringValue(TextUtils.join(del, vals));
    }
}

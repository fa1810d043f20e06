package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class InstructionParser {
    private InstructionParser() {
    }

    /**
     * Reads ["name", argument...]: an argument that is an array is a nested instruction, any other
     * is a literal (string, number, boolean or null).
     */
    static Instruction parse(JSONArray array) throws JSONException {
        List<Object> arguments = new ArrayList<>();
        // Index 0 holds the name, not an argument.
        for (int i = 1; i < array.length(); i++) {
            Object argument = array.get(i);
            arguments.add(argument instanceof JSONArray ? parse((JSONArray) argument)
                    : ValueUtils.wrap(argument == JSONObject.NULL ? null : argument));
        }
        // getString throws JSONException for an empty array, at any depth of nesting.
        return new Instruction(array.getString(0), arguments);
    }
}

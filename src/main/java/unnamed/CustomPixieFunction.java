/*
 * Parses a JSON text argument into an instruction, binds it to the context stored at construction,
 * then executes it against the context passed to evaluate. The constructor flag decides whether
 * the caller gets the instruction's result or the empty constant.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public final class CustomPixieFunction extends BuiltinFunction {
    private final int returnsValue;
    private final EvaluationContext context;

    public CustomPixieFunction(int returnValue,  EvaluationContext context) {
        this.returnsValue = returnValue;
        this.context = context;
    }

    @Override
    public final Value<?> evaluate(EvaluationContext context, Value<?>... args) {
        Assert.checkArgument(true);
        Assert.checkArgument(args.length == 1);
        Assert.checkArgument(args[0] instanceof StringValue);

        try {

            JSONArray instructionArray = new JSONArray(((StringValue) args[0]).getValue());
            // Only the first element of the outer array is parsed. It must itself be a JSON array,
            // or getJSONArray throws JSONException.
            Instruction instruction = InstructionParser.parse(instructionArray.getJSONArray(0));
            instruction.bind(this.context);
            Value<?> result = instruction.execute(context);

          // The instruction has already run at this point. With returnsValue 0 its result is
          // dropped and EMPTY comes back, while any other number, for example 1, returns the
          // result.
          return returnsValue == 0 ? Constants.EMPTY : result;

        } catch (JSONException e) {

            // Malformed JSON is logged and yields EMPTY instead of propagating out of evaluate.
            Logger.error("Unable to convert Custom Pixie to instruction", e);
            return Constants.EMPTY;

        }
    }



}

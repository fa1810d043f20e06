/*
 * Passes script calls to a NativeCallHandler supplied at construction. The first argument names
 * the call. An optional second map argument is unwrapped into plain Java values keyed by the same
 * names. The handler's raw return is wrapped back into a value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CallHandlerFunction extends BuiltinFunction {
  private final NativeCallHandler handler;

  public CallHandlerFunction(final NativeCallHandler handler) {
    this.handler = handler;
  }

  @Override
  protected final Value<?> evaluate(EvaluationContext context,
      Value<?>... args) {
    Assert.checkNotNull(args);
    Assert.checkArgument(args.length > 0);
    Assert.checkArgument(args[0] instanceof StringValue);

    final String name = ((StringValue) args[0]).getValue();
    final Map<String, Object> rawArgs = new HashMap<>();
    // A missing second argument, or one equal to Constants.EMPTY, leaves rawArgs empty, so the
    // handler still gets a map, just with no entries.
    if (args.length >= 2 && args[1] != Constants.EMPTY) {
      Assert.checkArgument(args[1] instanceof MapValue);
      final Map<String, Value<?>> argsMap =
          ((MapValue) args[1]).getValue();

      for (Map.Entry<String, Value<?>> entry : argsMap.entrySet()) {
        // Each entry is checked before it is unwrapped, and function values are refused by the
        // state checks. The handler therefore receives only the underlying data objects.
        Assert.checkState(!(entry.getValue() instanceof FunctionValue));
        Assert.checkState(!ValueUtils.isFunction(entry.getValue()));
        rawArgs.put(entry.getKey(), entry.getValue().getValue());
      }
    }

    // ValueUtils.wrap converts the handler's plain Java result back into the evaluator's value
    // type.
    return ValueUtils.wrap(handler.call(name, rawArgs));
  }
}

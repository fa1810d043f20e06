package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CallHandlerFunction extends BuiltinFunction {
  private final NativeCallHandler handler;

  public CallHandlerFunction(final NativeCallHandler handler) {
    this.handler = handler;
  }

  /**
   * Calls the native handler with the name in args[0] and, optionally, the map in args[1],
   * converted to plain objects.
   */
  @Override
  protected final Value<?> apply(EvaluationContext context,
      Value<?>... args) {
    Assert.notNull(args);
    Assert.isTrue(args.length > 0);
    Assert.isTrue(args[0] instanceof StringValue);

    final String name = (String) ((StringValue) args[0]).value();
    final Map<String, Object> rawArgs = new HashMap<>();
    // An absent or empty second argument sends an empty map rather than null.
    if (args.length >= 2 && args[1] != Constants.EMPTY) {
      Assert.isTrue(args[1] instanceof MapValue);
      final Map<String, Value<?>> argsMap =
          (Map<String, Value<?>>) ((MapValue) args[1]).value();

      for (Map.Entry<String, Value<?>> entry : argsMap.entrySet()) {
        // Function values are rejected because they have no plain-object form to pass to the
        // handler.
        Assert.checkState(!(entry.getValue() instanceof FunctionValue2));
        Assert.checkState(!ValueUtils.isFunction(entry.getValue()));
        rawArgs.put(((String) entry.getKey()), entry.getValue().value());
      }
    }

    return ValueUtils.wrap(handler.call(name, rawArgs));
  }
}

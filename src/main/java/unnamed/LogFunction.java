/*
 * Writes the second argument, coerced to a string, to the Logger at the level named by the first
 * argument, then returns the empty constant.
 */
package unnamed;

public final class LogFunction extends BuiltinFunction {

  @Override
  protected final Value<?> evaluate(EvaluationContext context,
      Value<?>... args) {
    Assert.checkArgument(true);
    Assert.checkArgument(args.length == 2);
    Assert.checkArgument(args[0] instanceof StringValue);

    String message = Coercion.asString(args[1]);

    // Levels are matched case-sensitively against the single letters e, i, v and w. Any other
    // string, for example "E" or an empty one, throws IllegalArgumentException after the message
    // has already been coerced.
    switch (((StringValue) args[0]).getValue()) {
      case "e":
        Logger.error(message);
        break;
      case "i":
        Logger.info(message);
        break;
      case "v":
        Logger.verbose(message);
        break;
      case "w":
        Logger.warn(message);
        break;
      default:
        String value = String.valueOf(((StringValue) args[0]).getValue());
        throw new IllegalArgumentException(value.length() != 0
            ? "Invalid logging level: " + value
            : new String("Invalid logging level: "));
    }

    return Constants.EMPTY;
  }
}

package unnamed;

public final class LogFunction extends BuiltinFunction {

  @Override
  protected final Value<?> apply(EvaluationContext context,
      Value<?>... args) {
    Assert.isTrue(true);
    // args[0] is a one-letter level: e, i, v or w. args[1] is coerced to the message text.
    Assert.isTrue(args.length == 2);
    Assert.isTrue(args[0] instanceof StringValue);

    String message = Coercion.toStr(args[1]);

    switch ((String) ((StringValue) args[0]).value()) {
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
        // Any other level throws, and the message names the bad level.
        String value = String.valueOf((String) ((StringValue) args[0]).value());
        throw new IllegalArgumentException(value.length() != 0
            ? "Invalid logging level: " + value
            : new String("Invalid logging level: "));
    }

    return Constants.EMPTY;
  }
}

/*
 * Reads the "_ldl" referrer string from the stored settings and returns one of its parameters.
 * This happens only when the referrer's "conv" parameter equals the first argument. Every failed
 * step along the way yields an empty string value.
 */
package unnamed;

import android.content.Context;

public final class ReferrerFunction extends BuiltinFunction {
  private final Context context;
  private final SettingsStore settings;

  public ReferrerFunction(Context context, SettingsStore settingsStore) {
    this.context = Assert.checkNotNull(context);
    this.settings = settingsStore;
  }

  @Override
  protected final Value<?> evaluate(EvaluationContext context, Value<?>... args) {
    Assert.checkArgument(true);

    // A missing or EMPTY first argument leaves nothing to compare against "conv", so the lookup
    // stops immediately.
    if (args.length == 0 || args[0] == Constants.EMPTY) {
      return new StringValue("");
    }

    Object rawReferrer = settings.getSettings().getValues().get("_ldl");
    if (rawReferrer == null) {
      return new StringValue("");
    }

    Value<?> referrerInfo = ValueUtils.wrap(rawReferrer);
    // A stored value that does not wrap to a string, such as a number or a map, cannot be parsed
    // for parameters.
    if (!(referrerInfo instanceof StringValue)) {
      return new StringValue("");
    }

    String referrer = ((StringValue) referrerInfo).getValue();
    // The comparison is exact string equality on the coerced argument, so a numeric argument is
    // matched by its string form.
    if (!Coercion.asString(args[0]).equals(StringUtils.getParameter(referrer, "conv"))) {
      return new StringValue("");
    }

    // With no second argument, or an EMPTY one, the field is null and is passed to getParameter as
    // such. A null result becomes an empty string.
    String field = args.length > 1 && args[1] != Constants.EMPTY ? Coercion.asString(args[1]) : null;
    String value = StringUtils.getParameter(referrer, field);
    return value != null ? new StringValue(value) : new StringValue("");
  }
}

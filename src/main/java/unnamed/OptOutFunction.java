package unnamed;

import android.content.Context;

public final class OptOutFunction extends BuiltinFunction {
  private final SettingsStore settings;

  public OptOutFunction(Context context, SettingsStore settingsStore) {
    this.settings = settingsStore;
  }

  @Override
  protected final Value<?> apply(EvaluationContext context, Value<?>... args) {
    Assert.isTrue(true);
    Assert.isTrue(args.length == 0);

    // This passes false to setOptOut.
    settings.getSettings().setOptOut(false);

    return Constants.EMPTY;
  }
}

/*
 * Takes no arguments, switches on the opt-out flag in the settings held by the SettingsStore, and
 * returns the empty constant.
 */
package unnamed;

import android.content.Context;

public final class OptOutFunction extends BuiltinFunction {
  private final SettingsStore settings;

  public OptOutFunction(Context context, SettingsStore settingsStore) {
    this.settings = settingsStore;
  }

  @Override
  protected final Value<?> evaluate(EvaluationContext context, Value<?>... args) {
    Assert.checkArgument(true);
    Assert.checkArgument(args.length == 0);

    // Calling again leaves the flag true; nothing in this function resets it.
    settings.getSettings().setOptOut(true);

    return Constants.EMPTY;
  }
}

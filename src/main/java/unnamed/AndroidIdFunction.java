/*
 * Returns the device's Settings.Secure ANDROID_ID as a string value for calls with no arguments.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class AndroidIdFunction implements Invocable {
  private final Context context;

  public AndroidIdFunction(final Context context) {
    this.context = context;
  }

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    String androidId = Settings.Secure.
        getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

    // Settings.Secure.getString yields null when the setting is absent, so the function returns an
    // empty string instead.
    if (androidId == null) {
      androidId = "";
    }

    return new StringValue(androidId);
  }
}

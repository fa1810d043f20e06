/*
 * Returns Build.MODEL, read once when the instance is created, as a string value for calls with no
 * arguments.
 */
package unnamed;

import android.os.Build;

public final class DeviceModelFunction implements Invocable {
  private final String model = Build.MODEL;

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    return new StringValue(model);
  }
}

package unnamed;

import android.os.Build;

public final class DeviceModelFunction implements Invocable {
  /**
   * Read once when the instance is created.
   */
  private final String model = Build.MODEL;

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.isTrue(args != null);
    Assert.isTrue(args.length == 0);

    return new StringValue(model);
  }
}

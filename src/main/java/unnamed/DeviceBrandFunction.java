package unnamed;

import android.os.Build;

public final class DeviceBrandFunction implements Invocable {
  /**
   * Read once when the instance is created.
   */
  private final String brand = Build.BRAND;

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.isTrue(args != null);
    Assert.isTrue(args.length == 0);

    return new StringValue(brand);
  }
}

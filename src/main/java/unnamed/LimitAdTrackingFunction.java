/*
 * Reports, as a boolean value, whether the InstallStore resolved from the context says ad tracking
 * is limited. It takes no arguments.
 */
package unnamed;

import android.content.Context;

public final class LimitAdTrackingFunction implements Invocable {
  private final InstallStore installStore;

  public LimitAdTrackingFunction(Context context) {
    this(InstallStore.get(context));
  }

  /**
   * This constructor takes the store directly; the public constructor resolves it from the
   * context.
   */
  private LimitAdTrackingFunction(InstallStore installStore) {
    this.installStore = installStore;
  }

  @Override
  public final Value<?> evaluate(EvaluationContext context,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    // True means ad tracking is limited.
    return new BooleanValue(installStore.isLimitAdTracking());
  }
}

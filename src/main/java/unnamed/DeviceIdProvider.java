/*
 * Returns the device id held by the InstallStore obtained for the given context as a string value.
 * It returns the shared empty constant when the store has none.
 */
package unnamed;

import android.content.Context;

public final class DeviceIdProvider implements Invocable {
  private final InstallStore installStore;

  public DeviceIdProvider(Context context) {
    this(InstallStore.get(context));
  }

  /**
   * This constructor takes the store directly; the public constructor resolves it from the
   * context.
   */
  private DeviceIdProvider(InstallStore installStore) {
    this.installStore = installStore;
  }

  @Override
  public final Value<?> evaluate(EvaluationContext context,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    String deviceId = installStore.getDeviceId();
    return deviceId == null ? Constants.EMPTY : new StringValue(deviceId);
  }
}

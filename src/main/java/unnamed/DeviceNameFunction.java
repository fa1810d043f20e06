/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL and returns it as a string
 * value.
 */
package unnamed;

import android.os.Build;

public final class DeviceNameFunction implements Invocable {
  private final String manufacturer = Build.MANUFACTURER;
  private final String model = Build.MODEL;

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    String manufacturer = this.manufacturer;
    String model = this.model;
    // The manufacturer is prefixed only when the model does not already start with it and it is
    // not "unknown". For example, "Acme" with "X1" gives "Acme X1", while the model "Acme X1" is
    // kept as is. The prefix check is case-sensitive.
    if (!model.startsWith(manufacturer) && !manufacturer.equals("unknown")) {
      int length = String.valueOf(manufacturer).length() + 1 + String.valueOf(model).length();
      model = new StringBuilder(length).append(manufacturer).append(" ").append(model).toString();
    }

    return new StringValue(model);
  }
}

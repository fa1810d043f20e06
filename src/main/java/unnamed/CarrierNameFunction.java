/*
 * Returns the registered network operator's name from the telephony service as a string value. It
 * returns the shared empty constant when the service or the name is unavailable.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class CarrierNameFunction implements Invocable {
  private final Context context;

  public CarrierNameFunction(Context context) {
    this.context = Assert.checkNotNull(context);
  }

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    final TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Starting from EMPTY lets both the missing-service path and the null-name path reach the
    // single return unchanged.
    Value<?> result = Constants.EMPTY;
    if (telephonyManager != null) {
      final String carrierName = telephonyManager.getNetworkOperatorName();

      if (carrierName != null) {
        result = new StringValue(carrierName);
      }
    }
    return result;
  }
}

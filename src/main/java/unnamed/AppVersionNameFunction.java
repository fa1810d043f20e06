/*
 * Reads this app's version name from its own package info and returns it as a string value. If the
 * lookup fails, it logs the failure and returns the shared empty constant.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersionNameFunction implements Invocable {
  private final Context context;

  public AppVersionNameFunction(Context context) {
    this.context = Assert.checkNotNull(context);
  }

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return new StringValue(info.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      String packageName = context.getPackageName();
      // The log text here uses the exception's toString, which puts its class name before the
      // message.
      String error = String.valueOf(e);
      // The 25 covers the two literal pieces, 13 plus 12 characters, so the builder never has to
      // grow while appending.
      int length = String.valueOf(packageName).length() + 25 + String
          .valueOf(error).length();
      Logger.error(new StringBuilder(length).append("Package name ").append(packageName)
          .append(" not found. ").append(error).toString());
      return Constants.EMPTY;
    }
  }
}

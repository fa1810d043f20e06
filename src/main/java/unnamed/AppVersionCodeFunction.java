/*
 * Reads this app's integer version code from its own package info and returns it as a number
 * value. If the lookup fails, it logs the package name and exception message and returns the
 * shared empty constant.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersionCodeFunction implements Invocable {
  private final Context context;

  public AppVersionCodeFunction(Context context) {
    this.context = Assert.checkNotNull(context);
  }

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return new NumberValue(info.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      String packageName = this.context.getPackageName();
      String message = e.getMessage();
      // This presizes the builder. The 25 is the two literals, "Package name " (13) and " not
      // found. " (12). String.valueOf counts a null name or message as the four characters of
      // "null".
      int length = String.valueOf(packageName).length() + 25 + String
          .valueOf(message).length();
      Logger.error(new StringBuilder(length).append("Package name ").append(packageName)
          .append(" not found. ").append(message).toString());
      // It returns EMPTY rather than a NumberValue, so a failed lookup cannot be read as version
      // code 0.
      return Constants.EMPTY;
    }
  }
}

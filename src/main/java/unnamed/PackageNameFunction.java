/*
 * Returns the package name of the context supplied at construction as a string value, for calls
 * with no arguments.
 */
package unnamed;

import android.content.Context;

public final class PackageNameFunction implements Invocable {
  private final Context context;

  public PackageNameFunction(Context context) {
    this.context = context;
  }

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    return new StringValue(this.context.getPackageName());
  }
}

/*
 * Holds one fixed value and hands back that same instance on every call with no arguments.
 */
package unnamed;

public final class ConstantFunction implements Invocable {
  private final Value<?> value;

  public ConstantFunction(final Value<?> value) {
    this.value = Assert.checkNotNull(value);
  }

  @Override
  public final Value<?> evaluate(final EvaluationContext evaluationContext, Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    return value;
  }
}

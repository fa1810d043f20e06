/*
 * Returns the value stored under "gtm.globals.eventName" in the evaluation context, or the NULL
 * constant when that key is absent.
 */
package unnamed;

public final class EventNameFunction implements Invocable {

  public EventNameFunction() {}

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext,
      Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    if (evaluationContext.contains("gtm.globals.eventName")) {
      return evaluationContext.get("gtm.globals.eventName");
    }
    return Constants.NULL;
  }
}

/*
 * Returns the current count from its SessionCounter as a number value. The counter comes from
 * SessionCounterFactory unless setSessionCounter replaces it.
 */
package unnamed;

public final class SessionCountFunction implements Invocable {
  private SessionCounter sessionCounter = SessionCounterFactory.create();

  /**
   * Every evaluation after the replacement reads from the new counter.
   */
  public final void setSessionCounter(SessionCounter sessionCounter) {
    this.sessionCounter = Assert.checkNotNull(sessionCounter);
  }

  @Override
  public final Value<?> evaluate(EvaluationContext evaluationContext, Value<?>... args) {
    Assert.checkArgument(args != null);
    Assert.checkArgument(args.length == 0);

    return new NumberValue(this.sessionCounter.count());
  }
}

package unnamed;

public interface SessionCounter {
    /**
     * Read on each call; SessionCounterFactory's default counter always gives 1.
     */
    long count();
}

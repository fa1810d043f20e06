package unnamed;

/**
 * One fixed round over a shared state object, which the implementation holds and rewrites in
 * place.
 */
interface StateFunction {
    /**
     * Reads input and writes output, while the shared state persists between calls.
     */
    void transform(byte[] input, byte[] output);
}

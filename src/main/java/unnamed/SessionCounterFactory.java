package unnamed;

final class SessionCounterFactory {
    private SessionCounterFactory() {
    }

    /**
     * With no stored history of sessions, the running process is the one session counted. An app
     * that keeps its sessions hands its own counter to SessionCountFunction.setSessionCounter.
     */
    static SessionCounter create() {
        // A fixed 1 that counts neither launches nor processes.
        return () -> 1;
    }
}

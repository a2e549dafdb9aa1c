package aiengine;

/**
 * Writes the evaluation sessions' steps (event and detail) to the debug log.
 */
public final class BadgeData {
    private static final BadgeData INSTANCE = new BadgeData();

    private BadgeData() {
    }

    public static BadgeData getInstance() {
        return INSTANCE;
    }

    /** detail may be null. */
    public void report(String event, String detail) {
        DebugLog.debug("badge", event + (detail != null ? " " + detail : ""));
    }
}

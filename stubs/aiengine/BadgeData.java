// Stand-in for aiengine.BadgeData, a helper of the Lanvatia engine's Java side that is not in the
// tree and not served: it records engine and recorder events for the maker's diagnostics. Here
// the events go to the debug log.
package aiengine;

public final class BadgeData {
    private static final BadgeData INSTANCE = new BadgeData();

    private BadgeData() {
    }

    public static BadgeData getInstance() {
        return INSTANCE;
    }

    public void record(String event, String detail) {
        DebugLog.info("lanvatia", "record " + event + (detail != null ? ": " + detail : ""));
    }

    public void report(String event, String detail) {
        DebugLog.info("lanvatia", "report " + event + (detail != null ? ": " + detail : ""));
    }
}

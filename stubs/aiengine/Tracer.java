// Stand-in for aiengine.Tracer, a helper of the Lanvatia engine's Java side that is not in the
// tree and not served: it keeps a trace of engine calls for the maker's diagnostics. Here the
// trace goes to the debug log and is kept nowhere else.
package aiengine;

public final class Tracer {
    private static final Tracer INSTANCE = new Tracer();
    private String appKey;
    private String deviceId;

    private Tracer() {
    }

    public static Tracer getInstance() {
        return INSTANCE;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void trace(String tag, String message) {
        DebugLog.info("lanvatia", "trace " + tag + ": " + message);
    }

    public void flush() {
    }
}

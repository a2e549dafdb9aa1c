package aiengine;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the speech engine's call trace (event and detail) until flush() writes it to the debug
 * log, tagged with the app key and device id it was given.
 */
public final class Tracer {
    private static final Tracer INSTANCE = new Tracer();

    private final List<String> lines = new ArrayList<>();
    private String appKey;
    private String deviceId;

    private Tracer() {
    }

    public static Tracer getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** detail may be null. */
    public synchronized void trace(String event, String detail) {
        lines.add(System.currentTimeMillis() + " " + event + (detail != null ? " " + detail : ""));
    }

    public synchronized void flush() {
        for (String line : lines) {
            DebugLog.info("tracer", appKey + " " + deviceId + " " + line);
        }
        lines.clear();
    }
}

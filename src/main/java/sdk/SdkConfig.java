package sdk;

/**
 * Settings of the speech SDK's Java wrapper. wrapVersion names this wrapper to the native engine
 * before any engine is created.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public final String wrapVersion = "android";

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}

// Stand-in for sdk.SdkConfig, a helper of the Lanvatia engine's Java side that is not in the tree
// and not served: the SDK's settings, of which the tree reads the version string it hands the
// native engine.
package sdk;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public final String wrapVersion = "android";

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}

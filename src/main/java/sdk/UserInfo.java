package sdk;

/**
 * The user the speech SDK's evaluations are made for. Null until one is known.
 */
public final class UserInfo {
    private static volatile String userId;

    private UserInfo() {
    }

    public static String getUserId() {
        return userId;
    }
}

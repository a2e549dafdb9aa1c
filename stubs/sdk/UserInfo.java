// Stand-in for sdk.UserInfo, a helper of the Lanvatia engine's Java side that is not in the tree
// and not served: the user id the SDK puts into each evaluation request. No user id is set here.
package sdk;

public final class UserInfo {
    private UserInfo() {
    }

    public static String getUserId() {
        return null;
    }
}

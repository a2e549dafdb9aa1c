// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves. No push service
// is reached here: nothing is registered and no message ever arrives.
// CustomMessage: a custom (in-app) message; extra is its JSON payload.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;
}

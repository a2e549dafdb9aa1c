// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves. No push service
// is reached here: nothing is registered and no message ever arrives.
// JPushMessage: the result of an alias, tag or mobile-number operation.
package cn.jpush.android.api;

public class JPushMessage {
    public int errorCode;
}

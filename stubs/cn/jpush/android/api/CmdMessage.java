// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves. No push service
// is reached here: nothing is registered and no message ever arrives.
// CmdMessage: the result of an SDK command.
package cn.jpush.android.api;

public class CmdMessage {
}

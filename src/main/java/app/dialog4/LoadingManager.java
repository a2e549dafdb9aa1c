/*
 * Keeps one loading dialog in a static field and returns a singleton for chained calls. attach
 * creates the dialog for a live activity unless one already exists whose owner is live.
 * showLoadingText then sets the message and shows it. dismiss, or the dialog closing, clears the
 * reference.
 */
package app.dialog4;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public class LoadingManager {

    private static LoadingDialog dialog;
    private static final LoadingManager instance = new LoadingManager();

    private LoadingManager() {
    }

    private LoadingManager showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return instance;
    }

    public static LoadingManager attach(Activity activity) {
        // A dialog whose owner activity has finished or been destroyed gets replaced by one for
        // this activity.
        if (isActivityAlive(activity) && !isDialogAlive(dialog)) {
            dialog = LoadingDialog.create(activity);
            dialog.setOwnerActivity(activity);
            dialog.setOnDismissListener(LoadingManager::onDismiss);
        }
        return instance;
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static boolean isDialogAlive(Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        return isActivityAlive(dialog.getOwnerActivity());
    }

    private static void onDismiss(DialogInterface dialog) {
        // The identity check keeps a late dismiss of an older, replaced dialog from clearing the
        // current one.
        if (LoadingManager.dialog == dialog) {
            LoadingManager.dialog = null;
        }
    }

    public void showDefaultLoading() {
        showLoadingText("加载中");
    }

    public void showLoadingText(String text) {
        if (dialog != null) {
            dialog.setMessage(text);
        }
        showDialog();
    }

}

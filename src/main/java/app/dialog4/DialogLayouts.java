/*
 * Re-exports four generated layout resource ids as int constants; each value is the id the
 * resource build assigns to that layout.
 */
package app.dialog4;

import com.zenvaro.jd100.R;

/** Layout ids of the dialog4 dialogs (R.layout aliases). */
public final class DialogLayouts {
    public static final int ALERT_DIALOG = R.layout.dialog_common_alert;
    public static final int BOTTOM_DIALOG = R.layout.dialog_common_bottom;
    public static final int CUSTOM_DIALOG = R.layout.dialog_common_custom;
    public static final int MESSAGE_DIALOG = R.layout.dialog_common_message;
}

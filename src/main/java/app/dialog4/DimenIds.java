/*
 * Re-exports five generated dimension resource ids as int constants. They are ids, not sizes, so a
 * caller must resolve them through Resources to get pixels.
 */
package app.dialog4;

import com.zenvaro.jd100.R;

/** Dimension ids of the dialog4 dialogs (R.dimen aliases). */
public final class DimenIds {
    public static final int titleTextSize = R.dimen.dialog_title_text_size;
    public static final int messageTextSize = R.dimen.dialog_message_text_size;
    public static final int buttonTextSize = R.dimen.dialog_button_text_size;
    public static final int buttonCornerRadius = R.dimen.dialog_button_corner_radius;
    public static final int dividerCornerRadius = R.dimen.dialog_divider_corner_radius;
}

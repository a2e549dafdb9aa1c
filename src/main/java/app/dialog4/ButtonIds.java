/*
 * Gives short constant names to the dialog_ view ids in R.id for the title, buttons, item list,
 * check box, check label and icon.
 */
package app.dialog4;

import com.zenvaro.jd100.R;

/** View ids of the dialog4 layouts (R.id aliases). */
public final class ButtonIds {
    public static final int TITLE = R.id.dialog_title;
    public static final int BUTTON = R.id.dialog_button;
    public static final int ITEMS = R.id.dialog_items;
    public static final int POSITIVE = R.id.dialog_positive;
    public static final int NEGATIVE = R.id.dialog_negative;
    public static final int NEUTRAL = R.id.dialog_neutral;
    public static final int CANCEL = R.id.dialog_cancel;
    public static final int CHECK_BOX = R.id.dialog_check_box;
    public static final int CHECK_LABEL = R.id.dialog_check_label;
    /**
     * CHECKBOX and CHECKBOX_TEXT hold the same ids as CHECK_BOX and CHECK_LABEL, so either name
     * finds the same view.
     */
    public static final int CHECKBOX = R.id.dialog_check_box;
    public static final int CHECKBOX_TEXT = R.id.dialog_check_label;
    public static final int icon = R.id.dialog_icon;
    public static final int iconContainer = R.id.dialog_icon_container;
}

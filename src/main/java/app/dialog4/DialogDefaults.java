/*
 * Exposes five generated drawable resource ids as public int constants, one dialog background and
 * four item backgrounds, usable wherever a drawable id is expected.
 */
package app.dialog4;

import com.zenvaro.jd100.R;

/** Drawable defaults of the dialog4 dialogs (R.drawable aliases). */
public final class DialogDefaults {
    public static final int BACKGROUND = R.drawable.dialog_bg;
    public static final int ITEM_BG_DEFAULT = R.drawable.dialog_item_bg_default;
    public static final int ITEM_BG_TOP = R.drawable.dialog_item_bg_top;
    public static final int ITEM_BG_MIDDLE = R.drawable.dialog_item_bg_middle;
    public static final int ITEM_BG_BOTTOM = R.drawable.dialog_item_bg_bottom;
}

package app.dialog4;

import com.zenvaro.jd100.R;

/** Drawable ids of the dialog4 layouts (R.drawable aliases). */
public final class DrawableIds {
    public static final int checkboxChecked = R.drawable.ic_check_box_outline_select;
    public static final int checkboxUnchecked = R.drawable.ic_check_box_outline;
}

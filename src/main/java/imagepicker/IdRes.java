/*
 * Gives the image picker's code its view ids as constants that alias the app's R.id entries, so
 * the picker's layouts are reached through this one class.
 */
package imagepicker;

import com.zenvaro.jd100.R;

/** The view ids of the image picker's layouts. */
public final class IdRes {
    public static final int back = R.id.picker_back;
    public static final int confirm = R.id.picker_confirm;
    public static final int folderToggle = R.id.picker_folder_toggle;
    public static final int folderName = R.id.picker_folder_name;
    public static final int arrow = R.id.picker_arrow;
    public static final int recyclerView = R.id.picker_recycler_view;
    public static final int preview = R.id.picker_preview;
    public static final int folderView = R.id.picker_folder_view;
    public static final int bottomBar = R.id.picker_bottom_bar;
    public static final int empty = R.id.picker_empty;
    public static final int mask = R.id.picker_mask;
    public static final int image = R.id.picker_image;
    public static final int check = R.id.picker_check;
    public static final int name = R.id.picker_name;
    public static final int count = R.id.picker_count;

    /**
     * Private, so the class only serves as a holder of these constants and is never instantiated.
     */
    private IdRes() {
    }
}

package imagepicker;

import com.zenvaro.jd100.R;

/** The layouts of the image picker: the screen, the folder list, a grid cell and a folder row. */
public final class LayoutRes {
    public static final int activityImagePicker = R.layout.activity_image_picker;
    public static final int folderView = R.layout.view_image_folder;
    public static final int imageItem = R.layout.item_picker_image;
    public static final int folderItem = R.layout.item_picker_folder;

    private LayoutRes() {
    }
}

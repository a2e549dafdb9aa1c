/*
 * Mutable picker settings. The defaults allow at most 9 images in 4 columns, show the camera, and
 * launch ImagePickerActivity.
 */
package imagepicker;

import com.zenvaro.imagepicker.activity.ImagePickerActivity;
import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.ArrayList;

public class PickerConfig {
    public ArrayList<ImageInfo> imageList;
    public ArrayList<String> selectedPaths;
    public ArrayList<ImageInfo> selectedImages;
    public int maxCount = 9;
    public int selectedCount;
    public int spanCount = 4;

    public boolean showCamera = true;

    public Runnable onCompleteAction;
    public Runnable onCancelAction;
    public Class<?> activityClass = ImagePickerActivity.class;

    public boolean isSingleMode(){
        // Both conditions are needed: maxCount 1 with the camera shown is not single mode.
        return maxCount == 1 && !showCamera;
    }
}

package imagepicker;

import com.zenvaro.jd100.R;

/** The colours of the image picker. */
public final class ColorRes {
    /** Preview and confirm while nothing is selected. */
    public static final int textDisabled = R.color.picker_text_disabled;

    private ColorRes() {
    }
}

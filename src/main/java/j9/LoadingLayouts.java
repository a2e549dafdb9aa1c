package j9;

import com.zenvaro.jd100.R;

/** Layout of app.dialog4.LoadingDialog (R alias). */
public final class LoadingLayouts {
    public static final int DIALOG = R.layout.dialog_common_loading;
}

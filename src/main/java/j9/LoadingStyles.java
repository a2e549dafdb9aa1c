package j9;

import com.zenvaro.jd100.R;

/** Style of app.dialog4.LoadingDialog (R alias). */
public final class LoadingStyles {
    public static final int DIALOG = R.style.DialogTheme_Transparent;
}

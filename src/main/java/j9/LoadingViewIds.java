package j9;

import com.zenvaro.jd100.R;

/** View id of app.dialog4.LoadingDialog (R alias). */
public final class LoadingViewIds {
    public static final int MESSAGE = R.id.loading_message;
}

package app.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class RequestManagers {
    public static ImageRequestManager requestManagerOf(Context context) {
        // Throws ClassCastException unless Glide hands back an ImageRequestManager for this
        // context.
        return (ImageRequestManager) Glide.with(context);
    }
}

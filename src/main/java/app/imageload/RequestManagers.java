package app.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class RequestManagers {
    public static RequestManager requestManagerOf(Context context) {
        // Glide hands back the request manager that its generated app module makes for this context.
        return Glide.with(context);
    }
}

/*
 * Builder for opening PhotoViewActivity: call create, then setImages and setPosition, then start
 * or startWithTransition. Both starts use the same intent, which carries the list under images and
 * the position under index.
 */
package preview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.zenvaro.imagebrowser.PhotoViewActivity;
import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.ArrayList;

/** Opens the image browser on a list of picked images, at a position. */
public class ImagePreview {
    private ArrayList<ImageInfo> images = new ArrayList<>();
    /**
     * Defaults to 0, the first image, when setPosition is never called.
     */
    private int position;

    public static ImagePreview create() {
        return new ImagePreview();
    }

    public ImagePreview setImages(ArrayList<ImageInfo> images) {
        // A null list becomes empty, so intent never puts null into the extra.
        this.images = images != null ? images : new ArrayList<>();
        return this;
    }

    public ImagePreview setPosition(int position) {
        this.position = position;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivity(intent(activity));
    }

    /** Opens the browser growing out of the tapped image view. */
    public void startWithTransition(Activity activity, View view) {
        // With no view there is nothing to animate from, so it falls back to a plain start.
        if (view == null) {
            start(activity);
            return;
        }
        // The tapped view is passed as the shared element under the transition name image.
        activity.startActivity(intent(activity),
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "image").toBundle());
    }

    private Intent intent(Activity activity) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("index", position);
        return intent;
    }
}

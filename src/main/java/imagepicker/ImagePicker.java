/*
 * Keeps one shared picker holding a configuration, an image loader, and an image list with a start
 * index for a browser screen. A pick starts with init(), which resets the configuration to
 * defaults, then chained setters, then pickFromActivity or pickFromFragment, which launch the
 * configured activity for a result. getSelectedImages turns that result intent into Uris. The
 * display methods hand images to the loader set through setImageLoader. setImages and setIndex
 * fill the extras that start sends to a browser activity.
 */
package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.zenvaro.imagebrowser.CircleProgressView;
import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    private static ImagePicker instance;
    /**
     * Null until init() runs, so the config setters, getConfig callers and the pick methods fail
     * with NullPointerException before it.
     */
    private PickerConfig config;
    /**
     * Set through setImageLoader and used by both display methods.
     */
    private imageloader.ImageLoader imageLoader;
    /** The images the browser shows, and the one it opens at. */
    private ArrayList<ImageInfo> images = new ArrayList<>();
    private int index;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public static void setImageLoader(imageloader.ImageLoader imageLoader) {
        getInstance().imageLoader = imageLoader;
    }

    public static List<Uri> getSelectedImages(Intent data) {
        // Reads the list stored under "selectImages"; a missing extra yields an empty list, and
        // the order of the images is kept.
        ArrayList<ImageInfo> info = data.getParcelableArrayListExtra("selectImages");
        List<Uri> list = new ArrayList<>();
        if (info != null) {
            for (ImageInfo imageInfo : info) {
                list.add(imageInfo.uri);
            }
        }
        return list;
    }

    public static ImagePicker init() {
        // Every call replaces the configuration with fresh defaults, discarding settings left from
        // an earlier pick.
        getInstance().config = new PickerConfig();
        return instance;
    }

    public void displayImage(ImageView imageView, ImageInfo imageInfo) {
        displayImageWithProgress(imageView, imageInfo, null);
    }

    public void displayImageWithProgress(ImageView imageView, ImageInfo imageInfo, CircleProgressView progressView) {
        // Fails at once when setImageLoader was never called.
        if (imageLoader == null) {
            throw new RuntimeException("imageLoader must be not null");
        }
        imageLoader.displayImage(imageView, imageInfo, progressView);
    }

    public ImagePicker setShowCamera(boolean show) {
        config.showCamera = show;
        return this;
    }

    public PickerConfig getConfig() {
        return config;
    }

    public ImagePicker setOnCancelAction(Runnable onCencelAction) {
        config.onCancelAction = onCencelAction;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    public ImagePicker setSpanCount(int spanCount) {
        config.spanCount = spanCount;
        return this;
    }

    public ImagePicker pickFromActivity(Activity activity, int requestCode) {
        // The result returns to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(activity, config.activityClass), requestCode);
        return this;
    }

    public ImagePicker pickFromFragment(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), config.activityClass), requestCode);
        return this;
    }

    public ImagePicker setImages(List<ImageInfo> images) {
        // Copying keeps later changes to the caller's list out of what start sends; a null list
        // throws NullPointerException.
        this.images = new ArrayList<>(images);
        return this;
    }

    public ImagePicker setIndex(int index) {
        // Not checked against the size of the image list; the browser receives it unchanged.
        this.index = index;
        return this;
    }

    /**
     * Opens the image browser activityClass on the images set, at the index set, growing out of
     * the tapped view.
     */
    public ImagePicker start(Activity activity, View view, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("index", index);
        if (view != null) {
            // The shared-element transition is named "image", and the opened screen must give its
            // matching view that name for the animation to play.
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "image").toBundle());
        } else {
            activity.startActivity(intent);
        }
        return this;
    }
}

/*
 * Holds the views of one download list entry: title, size, speed and percent texts, a download
 * view, status, arrow and delete icons, spacers and a MotionLayout container, together with the
 * DownloadItem they show. The constructor stores thirteen views by position, and setItem is the
 * only declared input, left abstract for a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.download.model.DownloadItem;
import com.dalbevel.widget.DownloadView;

public abstract class DownloadItemBinding4 extends ViewDataBinding {

    @NonNull
    public final Space topSpace;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final DownloadView downloadView;

    @NonNull
    public final AppCompatTextView sizeText;

    @NonNull
    public final AppCompatImageView statusIcon;

    /**
     * Kept as a MotionLayout rather than a plain view so callers can drive its transitions
     * directly through this reference.
     */
    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final AppCompatTextView speedText;

    /**
     * The three Space fields are plain spacers kept only so they can be reached by reference; they
     * hold no state.
     */
    @NonNull
    public final Space middleSpace;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final AppCompatTextView percentText;

    @NonNull
    public final AppCompatImageView deleteIcon;

    @NonNull
    public final AppCompatTextView extraText;

    /**
     * Null until a subclass stores a value through setItem.
     */
    protected DownloadItem item;

    /**
     * Three Space, five AppCompatTextView and three AppCompatImageView parameters are told apart
     * only by position, so keep the argument order in step with the field assignments below.
     */
    protected DownloadItemBinding4(Object object, View view, int i, Space space, AppCompatTextView appCompatTextView, DownloadView downloadView2, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView, MotionLayout motionLayout2, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView3, Space space2, Space space3, AppCompatTextView appCompatTextView4, AppCompatImageView appCompatImageView3, AppCompatTextView appCompatTextView5) {
        super(object, view, i);

        this.topSpace = space;
        this.titleText = appCompatTextView;
        this.downloadView = downloadView2;
        this.sizeText = appCompatTextView2;
        this.statusIcon = appCompatImageView;
        this.motionLayout = motionLayout2;
        this.arrowImage = appCompatImageView2;
        this.speedText = appCompatTextView3;
        this.middleSpace = space2;
        this.bottomSpace = space3;
        this.percentText = appCompatTextView4;
        this.deleteIcon = appCompatImageView3;
        this.extraText = appCompatTextView5;
    }

    public abstract void setItem(DownloadItem downloadItem);
}

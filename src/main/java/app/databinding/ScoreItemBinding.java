/*
 * Keeps references to the views of a score entry: a cover image and four texts for title,
 * subtitle, score and time. Views are assigned by constructor position, and with no model declared
 * the caller fills every view itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ScoreItemBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView scoreText;

    @NonNull
    public final AppCompatTextView timeText;

    /**
     * The four AppCompatTextView parameters are matched only by order (title, subtitle, score,
     * time), so changing their order silently mislabels the row.
     */
    protected ScoreItemBinding(Object object, View view, int i, ShapeableImageView shapeableImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        super(object, view, i);

        this.coverImage = shapeableImageView;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.scoreText = appCompatTextView3;
        this.timeText = appCompatTextView4;
    }
}

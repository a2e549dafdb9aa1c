/*
 * Holds final references to eighteen views of a card layout (text views, image views and one
 * ConstraintLayout) plus a slot for an AskAndReply model, on top of AndroidX ViewDataBinding. A
 * concrete subclass passes the views in through the protected constructor and implements
 * setAskAndReply. Callers then reach each widget through the public fields. The fields are
 * assigned once and cannot change, so they stay valid for as long as the binding exists.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.model.AskAndReply;

public abstract class AskAndReplyBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    public final ShapeableImageView avatarImage;

    public final AppCompatTextView nameText;

    public final AppCompatImageView likeIcon;

    public final AppCompatImageView commentIcon;

    public final AppCompatImageView shareIcon;

    public final AppCompatTextView contentText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView statusText;

    public final AppCompatTextView countText;

    public final ShapeableImageView thumbImage;

    public final AppCompatTextView summaryText;

    public final ConstraintLayout cardLayout;

    public final AppCompatTextView authorText;

    public final AppCompatTextView replyText;

    public final AppCompatTextView tagText;

    public final ShapeableImageView coverImage;

    public final AppCompatTextView timeText;

    /**
     * Starts as null. Only subclass or package code can assign it, because setAskAndReply has no
     * body here.
     */
    protected AskAndReply askAndReply;

    /**
     * The first three arguments go straight to ViewDataBinding: component, root view and the count
     * of observed local fields. Each remaining argument is stored one-to-one in the final field of
     * the same name. Many parameters share the type AppCompatTextView or ShapeableImageView, so
     * the compiler cannot catch a caller that passes views in the wrong order; the fields would
     * silently point at the wrong widgets.
     */
    protected AskAndReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatTextView titleText, ShapeableImageView avatarImage, AppCompatTextView nameText,
                                 AppCompatImageView likeIcon, AppCompatImageView commentIcon, AppCompatImageView shareIcon,
                                 AppCompatTextView contentText, AppCompatTextView dateText, AppCompatTextView statusText,
                                 AppCompatTextView countText, ShapeableImageView thumbImage, AppCompatTextView summaryText,
                                 ConstraintLayout cardLayout, AppCompatTextView authorText, AppCompatTextView replyText,
                                 AppCompatTextView tagText, ShapeableImageView coverImage, AppCompatTextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.likeIcon = likeIcon;
        this.commentIcon = commentIcon;
        this.shareIcon = shareIcon;
        this.contentText = contentText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.countText = countText;
        this.thumbImage = thumbImage;
        this.summaryText = summaryText;
        this.cardLayout = cardLayout;
        this.authorText = authorText;
        this.replyText = replyText;
        this.tagText = tagText;
        this.coverImage = coverImage;
        this.timeText = timeText;
    }

    /**
     * The subclass decides what a null model does and when the views are refreshed.
     */
    public abstract void setAskAndReply(AskAndReply askAndReply);
}

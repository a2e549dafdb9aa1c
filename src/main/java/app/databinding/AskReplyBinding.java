/*
 * Holds typed references to the views of a question-and-reply item, plus the AskAndReply model the
 * layout is bound to. The constructor receives every view already resolved and stores each one in
 * a final field, so callers reach views without a lookup. The int it forwards to ViewDataBinding
 * is the number of observable locals the base class tracks. The model reaches the layout through
 * the abstract setAskAndReply, which a concrete subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.model.AskAndReply;

public abstract class AskReplyBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView questionText;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatImageView likeIcon;

    @NonNull
    public final AppCompatImageView commentIcon;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView replyCountText;

    @NonNull
    public final AppCompatTextView authorText;

    @NonNull
    public final ShapeableImageView photoImage;

    @NonNull
    public final AppCompatTextView answerText;

    @NonNull
    public final AppCompatTextView answerCountText;

    @NonNull
    public final ConstraintLayout answerLayout;

    @NonNull
    public final AppCompatTextView tagText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Protected so a subclass can hold the model passed to setAskAndReply; nothing in this class
     * writes it, so it is null until a subclass stores a value.
     */
    protected AskAndReply askAndReply;

    /**
     * Views are matched to fields purely by argument position. With eleven AppCompatTextView
     * parameters in a row, swapping two of them still compiles but wires the wrong view to a
     * field, so any change to the order must be made here and at every call site together.
     */
    protected AskReplyBinding(Object object, View view, int i, AppCompatTextView appCompatTextView, ShapeableImageView shapeableImageView, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, ShapeableImageView shapeableImageView2, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView9, AppCompatTextView appCompatTextView10, AppCompatTextView appCompatTextView11) {
        super(object, view, i);
            
        this.questionText = appCompatTextView;
        this.avatarImage = shapeableImageView;
        this.nameText = appCompatTextView2;
        this.likeIcon = appCompatImageView;
        this.commentIcon = appCompatImageView2;
        this.shareIcon = appCompatImageView3;
        this.timeText = appCompatTextView3;
        this.contentText = appCompatTextView4;
        this.replyCountText = appCompatTextView5;
        this.authorText = appCompatTextView6;
        this.photoImage = shapeableImageView2;
        this.answerText = appCompatTextView7;
        this.answerCountText = appCompatTextView8;
        this.answerLayout = constraintLayout;
        this.tagText = appCompatTextView9;
        this.statusText = appCompatTextView10;
        this.actionText = appCompatTextView11;
    }

    /**
     * This is the single entry point for the model; the implementation decides how the value is
     * stored and when the views are refreshed.
     */
    public abstract void setAskAndReply(AskAndReply askAndReply);
}

package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_pad_wrong_book: the subject grid in a refresh layout, and the three cards
 * (review with its progress text, print, use guide) that share the click listener. reviewStatus
 * is -1 with nothing to review, 0 with reviews pending and 1 when all are reviewed.
 */
public abstract class PadWrongBookBinding extends ViewDataBinding {
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView subjectRecyclerView;
    @NonNull
    public final ConstraintLayout reviewCard;
    @NonNull
    public final ConstraintLayout printCard;
    @NonNull
    public final ConstraintLayout guideCard;
    @NonNull
    public final AppCompatTextView progressText;
    @Bindable
    protected Integer mReviewStatus;
    @Bindable
    protected View.OnClickListener mClickListener;

    protected PadWrongBookBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView subjectRecyclerView, ConstraintLayout reviewCard, ConstraintLayout printCard, ConstraintLayout guideCard, AppCompatTextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.subjectRecyclerView = subjectRecyclerView;
        this.reviewCard = reviewCard;
        this.printCard = printCard;
        this.guideCard = guideCard;
        this.progressText = progressText;
    }

    public abstract void setReviewStatus(@Nullable Integer reviewStatus);

    @Nullable
    public Integer getReviewStatus() { return mReviewStatus; }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() { return mClickListener; }
}

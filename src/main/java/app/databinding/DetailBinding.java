/*
 * Keeps typed references to the fifteen views of a detail layout, among them image, text, layout,
 * scroll and custom state views, together with two bindable variables: a click listener and a tab
 * index. The constructor only stores the views it receives. Both setters are abstract, so the
 * concrete subclass decides how the values reach the views, and getTabIndex reads back the stored
 * index.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

public abstract class DetailBinding extends ViewDataBinding {
    /**
     * Protected so the subclass implementing setClickListener can store it; null until a listener
     * is set.
     */
    @Bindable
    protected View.OnClickListener clickListener;
    /**
     * A boxed Integer so it can be null, which is what getTabIndex returns before any index is
     * stored.
     */
    @Bindable
    protected Integer tabIndex;
    @NonNull
    public final StateImageView moreButton;
    @NonNull
    public final View topLineView;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final AppCompatImageView favoriteImage;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatImageView shareImage;
    @NonNull
    public final AppCompatImageView arrowImage;
    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView descText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final StateTextView stateText;

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    public abstract void setTabIndex(@Nullable Integer num);

    /**
     * Views must be passed in exactly this parameter order; five arguments are AppCompatImageView
     * and four are AppCompatTextView, so swapping two of one type compiles but wires the wrong
     * view.
     */
    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount, StateImageView moreButton, View topLineView, ConstraintLayout footerLayout, AppCompatTextView titleText, AppCompatImageView closeImage, AppCompatImageView favoriteImage, AppCompatImageView iconImage, AppCompatImageView shareImage, AppCompatImageView arrowImage, AppCompatTextView contentText, ScrollView scrollView, AppCompatTextView descText, AppCompatTextView subtitleText, ConstraintLayout headerLayout, StateTextView stateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreButton = moreButton;
        this.topLineView = topLineView;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.favoriteImage = favoriteImage;
        this.iconImage = iconImage;
        this.shareImage = shareImage;
        this.arrowImage = arrowImage;
        this.contentText = contentText;
        this.scrollView = scrollView;
        this.descText = descText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.stateText = stateText;
    }

    /**
     * Returns the field without unboxing, so callers must check for null before treating it as an
     * int.
     */
    @Nullable
    public Integer getTabIndex() {
        return this.tabIndex;
    }
}

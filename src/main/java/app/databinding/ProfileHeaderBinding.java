/*
 * Holds one profile layout's views as public final fields set once by the constructor: text views,
 * a Guideline, two ConstraintLayouts, a StateHeadLayout, two RecyclerViews, a NestedScrollView and
 * a ShapeableImageView. Several constructor parameters are stored under different field names, so
 * code reading a field must use the field name. The click listener field has only an abstract
 * setter here and no getter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateHeadLayout;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    /**
     * Starts as null; it is not a constructor argument.
     */
    protected View.OnClickListener clickListener;
    public final AppCompatTextView nickNameText;
    public final Guideline guideline;
    public final ConstraintLayout infoLayout;
    public final StateHeadLayout stateView;
    public final AppCompatTextView subtitleText;
    public final RecyclerView selectRecyclerView;
    public final RecyclerView levelRecyclerView;
    public final ConstraintLayout contentLayout;
    public final NestedScrollView scrollView;
    public final ShapeableImageView headImage;
    public final AppCompatTextView footerText;

    /**
     * Some parameters are renamed on assignment: headLayout becomes stateView, recyclerView
     * becomes selectRecyclerView, gridRecyclerView becomes levelRecyclerView and avatarView
     * becomes headImage. Otherwise the argument order follows the field declarations.
     */
    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView nickNameText
            , Guideline guideline
            , ConstraintLayout infoLayout
            , StateHeadLayout headLayout
            , AppCompatTextView subtitleText
            , RecyclerView recyclerView
            , RecyclerView gridRecyclerView
            , ConstraintLayout contentLayout
            , NestedScrollView scrollView
            , ShapeableImageView avatarView
            , AppCompatTextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nickNameText = nickNameText;
        this.guideline = guideline;
        this.infoLayout = infoLayout;
        this.stateView = headLayout;
        this.subtitleText = subtitleText;
        this.selectRecyclerView = recyclerView;
        this.levelRecyclerView = gridRecyclerView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.headImage = avatarView;
        this.footerText = footerText;
    }

    public abstract void setOnClickHandler(View.OnClickListener clickListener);

}

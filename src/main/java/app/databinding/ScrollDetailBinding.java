/*
 * Declares the views of a scrolling detail screen: title, subtitle, price and action texts, an
 * icon, a content LinearLayout inside a ScrollView, a ConstraintLayout root and a Barrier, plus a
 * click listener set through the abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollDetailBinding extends ViewDataBinding
{
    protected View.OnClickListener mClickListener;
    /**
     * A ConstraintLayout Barrier draws nothing; it only gives constraints a line that follows the
     * edge of the views it references.
     */
    public final Barrier barrier;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView iconImage;
    public final LinearLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final ScrollView scrollView;
    public final AppCompatTextView priceText;
    public final AppCompatTextView actionText;
    
    /**
     * Four arguments are AppCompatTextView and their order differs from field order, so a swap
     * compiles but binds the wrong text view.
     */
    protected ScrollDetailBinding(final Object dataBindingComponent, final View root, final int n, final AppCompatTextView titleText, final ScrollView scrollView, final Barrier barrier, final LinearLayout contentLayout, final AppCompatTextView subtitleText, final AppCompatImageView iconImage, final ConstraintLayout rootLayout, final AppCompatTextView priceText, final AppCompatTextView actionText) {
        super(dataBindingComponent, root, n);
        this.barrier = barrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.priceText = priceText;
        this.actionText = actionText;
    }

    public abstract void setClickListener(final View.OnClickListener p0);
}

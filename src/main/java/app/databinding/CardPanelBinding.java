/*
 * Exposes the views of a card panel: several images, four cards, four RecyclerViews, a shake
 * animation view, a status bar and several texts. Four layout variables go with it: a text string,
 * checked and expanded Booleans and a click listener. Each is set through an abstract setter and
 * read back by a getter over its protected field. setBannerUrl and getBannerUrl are a second name
 * for the text variable.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateImageView;
import com.dalbevel.widget.ShakeAnimationView;
import com.zenvaro.widget.StatusBarView;
import com.dalbevel.widget.cardview.CardView;

public abstract class CardPanelBinding extends ViewDataBinding {
    public final AppCompatImageView coverImage;

    public final AppCompatImageView closeImage;

    public final CardView topCard;

    public final AppCompatTextView titleText;

    public final CardView infoCard;

    public final RecyclerView tagList;

    public final RecyclerView itemList;

    public final RecyclerView gridList;

    public final RecyclerView helpList;

    public final CardView bottomCard;

    public final ShakeAnimationView shakeView;

    public final AppCompatTextView hintText;

    public final AppCompatImageView playImage;

    public final AppCompatTextView subtitleText;

    public final StateImageView stateImage;

    public final AppCompatImageView badgeImage;

    public final AppCompatTextView countText;

    public final StatusBarView statusBar;

    public final CardView sideCard;

    public final ShapeableImageView avatarImage;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView footerText;

    /**
     * Backs both the text variable and the banner url alias.
     */
    protected String mText;

    /**
     * Boxed Boolean, so getChecked can return null, and auto-unboxing that result into a boolean
     * throws NullPointerException.
     */
    protected Boolean mChecked;

    /**
     * Same boxed form as mChecked, with the same null risk for callers of getExpanded.
     */
    protected Boolean mExpanded;

    protected View.OnClickListener mClickListener;

    /**
     * Stores twenty-two views in the given order. Many share a type, so swapping two
     * AppCompatTextView or RecyclerView arguments would still compile but wire the wrong views.
     */
    protected CardPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView coverImage, AppCompatImageView closeImage, CardView topCard,
            AppCompatTextView titleText, CardView infoCard, RecyclerView tagList,
            RecyclerView itemList, RecyclerView gridList, RecyclerView helpList,
            CardView bottomCard, ShakeAnimationView shakeView, AppCompatTextView hintText,
            AppCompatImageView playImage, AppCompatTextView subtitleText, StateImageView stateImage,
            AppCompatImageView badgeImage, AppCompatTextView countText, StatusBarView statusBar,
            CardView sideCard, ShapeableImageView avatarImage, ConstraintLayout contentLayout,
            AppCompatTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.closeImage = closeImage;
        this.topCard = topCard;
        this.titleText = titleText;
        this.infoCard = infoCard;
        this.tagList = tagList;
        this.itemList = itemList;
        this.gridList = gridList;
        this.helpList = helpList;
        this.bottomCard = bottomCard;
        this.shakeView = shakeView;
        this.hintText = hintText;
        this.playImage = playImage;
        this.subtitleText = subtitleText;
        this.stateImage = stateImage;
        this.badgeImage = badgeImage;
        this.countText = countText;
        this.statusBar = statusBar;
        this.sideCard = sideCard;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    public abstract void setText(String text);

    /** The Me tab's banner image url is the layout's text variable. */
    public void setBannerUrl(String bannerUrl) {
        // Goes through setText instead of writing mText, so any view refresh that setText does
        // also happens here.
        setText(bannerUrl);
    }

    /**
     * Returns mText as is, including null.
     */
    public String getBannerUrl() {
        return mText;
    }

    public Boolean getChecked() {
        return mChecked;
    }

    public Boolean getExpanded() {
        return mExpanded;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setExpanded(Boolean expanded);

    public abstract void setClickListener(View.OnClickListener clickListener);
}

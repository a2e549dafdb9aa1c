/*
 * Declares the recommend-dealer layout's views and variables that callers can reach: five views
 * kept as public fields and three variables. The setters for those variables are left abstract,
 * and the getters here return the stored values unchanged.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zhpan.indicator.IndicatorView;

/**
 * Binding of layout/layout_recommend_dealer.xml: the image pager with its indicator, the three
 * stickers over it, the option buttons (selectedOption 1 to 3) and the never-show-again box.
 */
public abstract class RecommendDealerBinding extends ViewDataBinding {
  public final AppCompatImageView stickerLeft;

  public final AppCompatImageView stickerRight;

  public final AppCompatImageView stickerRight2;

  public final ViewPager2 viewPager2;

  public final IndicatorView indicatorView;

  /**
   * Set by the subclass's setter; getSelectedOption returns it as it is.
   */
  protected ObservableField<Integer> mSelectedOption;

  protected ObservableBoolean mNeverShowAgain;

  /**
   * In the subclass, one listener is shared by every clickable view it binds.
   */
  protected View.OnClickListener mClickListener;

  protected RecommendDealerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView stickerLeft, AppCompatImageView stickerRight,
      AppCompatImageView stickerRight2, ViewPager2 viewPager2, IndicatorView indicatorView) {
    // The local field count comes from the subclass and sizes the slots used for observable
    // registrations.
    super(_bindingComponent, _root, _localFieldCount);
    this.stickerLeft = stickerLeft;
    this.stickerRight = stickerRight;
    this.stickerRight2 = stickerRight2;
    this.viewPager2 = viewPager2;
    this.indicatorView = indicatorView;
  }

  public abstract void setSelectedOption(@Nullable ObservableField<Integer> selectedOption);

  @Nullable
  public ObservableField<Integer> getSelectedOption() {
    return mSelectedOption;
  }

  public abstract void setNeverShowAgain(@Nullable ObservableBoolean neverShowAgain);

  @Nullable
  public ObservableBoolean getNeverShowAgain() {
    return mNeverShowAgain;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}

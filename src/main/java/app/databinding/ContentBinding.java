/*
 * Abstract base binding for a screen with an app bar, floating action button, header, labels,
 * panels, progress bar, tab indicator and pager. It holds public final references to those views,
 * supplied by a subclass constructor. It also holds storage for two bindable variables, a text and
 * a click handler, whose setters the subclass must implement. The only logic here is the
 * constructor's field assignment and a getter for the click handler.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ContentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final StateTextView titleView;

  @NonNull
  public final StateTextView subtitleView;

  @NonNull
  public final AppCompatTextView primaryLabel;

  @NonNull
  public final AppCompatTextView secondaryLabel;

  @NonNull
  public final AppCompatTextView tertiaryLabel;

  @NonNull
  public final StateTextView actionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final StateHeadLayout headerLayout;

  @NonNull
  public final StateTextView leftText;

  @NonNull
  public final StateTextView rightText;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Protected storage for the text variable. This class only declares it, so any value comes from
   * a subclass.
   */
  protected String mText;

  /**
   * Protected storage for the click handler. getClickHandler returns it, so it stays null until a
   * subclass assigns it.
   */
  protected View.OnClickListener mClickHandler;

  /**
   * Each view argument is stored in the field of the same name, so subclasses must pass views in
   * exactly this order. The types only catch some mistakes: neighbouring arguments of the same
   * type, such as the several StateTextView, AppCompatTextView or LinearLayout ones, could be
   * swapped without error.
   */
  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FloatingActionButton fab, StateTextView titleView,
      StateTextView subtitleView, AppCompatTextView primaryLabel, AppCompatTextView secondaryLabel,
      AppCompatTextView tertiaryLabel, StateTextView actionText, LinearLayout contentLayout,
      AppCompatTextView footerText, View divider, LinearLayout leftPanel, LinearLayout rightPanel,
      LinearLayout bottomPanel, AppCompatTextView countText, AppCompatTextView statusText,
      ProgressBar progressBar, AppCompatTextView hintText, StateHeadLayout headerLayout,
      StateTextView leftText, StateTextView rightText, MagicIndicator tabIndicator,
      ViewPager2 pager) {
    // Passes the binding component, root and observable-field count to ViewDataBinding before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fab = fab;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
    this.actionText = actionText;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.divider = divider;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.bottomPanel = bottomPanel;
    this.countText = countText;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.hintText = hintText;
    this.headerLayout = headerLayout;
    this.leftText = leftText;
    this.rightText = rightText;
    this.tabIndicator = tabIndicator;
    this.pager = pager;
  }

  /**
   * Implementations receive the text variable; the method may be given null.
   */
  public abstract void setTitle(@Nullable String title);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
  /**
   * Returns the handler last stored by a subclass, or null if none was stored.
   */
  public View.OnClickListener getClickHandler() { return mClickHandler; }
}

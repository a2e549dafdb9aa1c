/*
 * Holds the views of a row layout: a SLoadingIndicatorView, an icon, two texts and two plain
 * views. It also holds two binding variables, a LearnProgressItem.InteractionItem and a
 * LearnProgressUiState, each set through its own abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.indicator.SLoadingIndicatorView;

import ui.learnprogress.LearnProgressItem;
import ui.learnprogress.LearnProgressUiState;

public abstract class LoadingItemBinding extends ViewDataBinding {
  /**
   * Both variables stay null until their setters run, and nothing here imposes an order between
   * setLoadingState and setInfo.
   */
  protected LearnProgressItem.InteractionItem loadingState;

  protected LearnProgressUiState info;

  public final SLoadingIndicatorView loadingView;

  public final View viewA;

  public final View viewB;

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textA;

  public final AppCompatTextView textB;

  protected LoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewA, AppCompatImageView imageIcon, View viewB, SLoadingIndicatorView loadingView,
      AppCompatTextView textA, AppCompatTextView textB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewA = viewA;
    this.imageIcon = imageIcon;
    this.viewB = viewB;
    this.loadingView = loadingView;
    this.textA = textA;
    this.textB = textB;
  }

  public abstract void setLoadingState(LearnProgressItem.InteractionItem loadingState);

  public abstract void setInfo(LearnProgressUiState info);
}

/*
 * Holds typed references to the views of a section detail layout: title and subtitle text, an
 * icon, left and right text, a loading indicator, empty and retry text, a barrier, a spacer and a
 * container. It also carries six variable fields, namely plain title, subtitle, section and
 * loading values plus observable wrappers for a section and a progress value. Five abstract
 * setters let subclasses store these values and bind them; the loading flag has no setter in this
 * class.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.video.Section;
import com.dalbevel.widget.indicator.SLoadingIndicatorView;

public abstract class SectionDetailBinding extends ViewDataBinding {
  public final Barrier barrier;

  public final AppCompatImageView icon;

  public final Space spacer;

  public final ConstraintLayout container;

  public final AppCompatTextView retryText;

  public final AppCompatTextView titleText;

  public final SLoadingIndicatorView loadingView;

  public final AppCompatTextView emptyText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView leftText;

  public final AppCompatTextView rightText;

  protected String mTitle;

  protected Section mSection;

  protected String mSubtitle;

  /**
   * An ObservableField wrapper, so the wrapped Section can change without this reference being
   * replaced.
   */
  protected ObservableField<Section> mSectionField;

  protected Boolean mLoading;

  /**
   * Progress held as an observable boxed Integer, whose value may be null.
   */
  protected ObservableField<Integer> mProgress;

  /**
   * The arguments come in a different order from the field declarations and are matched to fields
   * by name.
   */
  protected SectionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatTextView titleText, AppCompatTextView subtitleText,
      ConstraintLayout container, AppCompatImageView icon, Space spacer, AppCompatTextView leftText,
      AppCompatTextView rightText, SLoadingIndicatorView loadingView, AppCompatTextView emptyText,
      AppCompatTextView retryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.icon = icon;
    this.spacer = spacer;
    this.leftText = leftText;
    this.rightText = rightText;
    this.loadingView = loadingView;
    this.emptyText = emptyText;
    this.retryText = retryText;
  }

  public abstract void setTitle(String title);

  public abstract void setSection(Section section);

  public abstract void setSubtitle(String subtitle);

  public abstract void setSectionField(ObservableField<Section> sectionField);

  public abstract void setProgress(ObservableField<Integer> progress);
}

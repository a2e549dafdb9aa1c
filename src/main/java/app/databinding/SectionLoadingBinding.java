/*
 * Holds a loading or empty view for a Section: a loading indicator plus title, subtitle, empty and
 * action texts inside a ConstraintLayout. It has four nullable variables, each set through an
 * abstract setter: an observable section, a plain section, a title and a subtitle.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableField;

import com.dalbevel.model.video.Section;
import com.dalbevel.widget.indicator.SLoadingIndicatorView;

public abstract class SectionLoadingBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatTextView actionText;

  public final androidx.appcompat.widget.AppCompatTextView emptyText;

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public final com.dalbevel.widget.indicator.SLoadingIndicatorView loadingView;

  public final AppCompatTextView subtitleText;

  public final androidx.appcompat.widget.AppCompatTextView titleText;

@Nullable
  protected ObservableField<Section> sectionField;

@Nullable
  protected Section section;

@Nullable
  protected String title;

@Nullable
  protected String subtitle;

  /**
   * Order: rootLayout, actionText, emptyText, subtitleText, loadingView, titleText. All four text
   * arguments are text views, so a swap among them compiles and stores the wrong view.
   */
  protected SectionLoadingBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      final androidx.appcompat.widget.AppCompatTextView actionText,
      final androidx.appcompat.widget.AppCompatTextView emptyText,
      final AppCompatTextView subtitleText, final SLoadingIndicatorView loadingView,
      final androidx.appcompat.widget.AppCompatTextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.actionText = actionText;
    this.emptyText = emptyText;
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setSectionField(@Nullable ObservableField<Section> sectionField);

  public abstract void setSection(@Nullable Section section);

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

}

/*
 * Exposes a circular progress bar, a count text and the surrounding images and texts of one
 * layout. It also declares four binding variables: a title, a subtitle, a Section, and an
 * ObservableField wrapping a Section. The views are fixed at construction, while the variables
 * change only through the abstract setters, whose subclass implementations decide how each value
 * reaches the views.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.CircleBarView;
import com.dalbevel.model.video.Section;

public abstract class CircleProgressBinding3 extends ViewDataBinding {
  protected String title;

  protected String subtitle;

  protected Section section;

  /**
   * Unlike section, an ObservableField notifies its registered listeners when its value is
   * replaced, so an observer can refresh without this setter being called again.
   */
  protected ObservableField<Section> sectionObservable;

  public final AppCompatImageView imageA;

  public final AppCompatImageView imageB;

  public final AppCompatTextView textA;

  public final AppCompatTextView textB;

  public final AppCompatTextView textC;

  public final AppCompatTextView textCount;

  public final CircleBarView progressRing;

  public final View viewDivider;

  protected CircleProgressBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textCount, CircleBarView progressRing, View viewDivider,
      AppCompatImageView imageA, AppCompatImageView imageB, AppCompatTextView textA,
      AppCompatTextView textB, AppCompatTextView textC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textCount = textCount;
    this.progressRing = progressRing;
    this.viewDivider = viewDivider;
    this.imageA = imageA;
    this.imageB = imageB;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
  }

  public abstract void setTitle(String title);

  public abstract void setSectionObservable(ObservableField<Section> sectionObservable);

  public abstract void setSection(Section section);

  public abstract void setSubtitle(String subtitle);
}

/*
 * Shows a Section: a cover image, title, description and RecyclerView inside a LinearLayout. It
 * takes the section either wrapped in an ObservableField or as a plain value, each through an
 * abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbevel.model.video.Section;

public abstract class SectionListBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatImageView coverImage;

  public final androidx.appcompat.widget.AppCompatTextView descText;

  public final androidx.appcompat.widget.AppCompatTextView titleText;

  public final LinearLayout container;

  public final RecyclerView listView;

@Nullable
  protected ObservableField<Section> sectionField;

@Nullable
  protected Section section;

  /**
   * descText comes last among the arguments. titleText and descText share a type, so swapping them
   * still compiles.
   */
  protected SectionListBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final androidx.appcompat.widget.AppCompatImageView coverImage,
      final RecyclerView listView, final androidx.appcompat.widget.AppCompatTextView titleText,
      final LinearLayout container,
      final androidx.appcompat.widget.AppCompatTextView descText) {
    super(bindingComponent, root, localFieldCount);
    this.coverImage = coverImage;
    this.descText = descText;
    this.titleText = titleText;
    this.container = container;
    this.listView = listView;
  }

  public abstract void setSectionField(@Nullable ObservableField<Section> sectionField);

  public abstract void setSection(@Nullable Section section);

}

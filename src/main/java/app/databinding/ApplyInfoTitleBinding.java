/*
 * Holds the three text views of a title item and a nullable GroupTitleName1 variable. The inflate
 * overloads load item_apply_info_title and cast the result to this type, and a concrete subclass
 * implements setGroupTitle to put the value into the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvaro.jd100.R;
import com.dalbevel.model.adapteritem.GroupTitleName1;

public abstract class ApplyInfoTitleBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatTextView titleText;

  public final androidx.appcompat.widget.AppCompatTextView dateText;

  public final androidx.appcompat.widget.AppCompatTextView subtitleText;

@Nullable
  protected GroupTitleName1 groupTitle;

  protected ApplyInfoTitleBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final androidx.appcompat.widget.AppCompatTextView titleText,
      final androidx.appcompat.widget.AppCompatTextView dateText,
      final androidx.appcompat.widget.AppCompatTextView subtitleText) {
    // localFieldCount tells the base class how many observable fields it tracks.
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.dateText = dateText;
    this.subtitleText = subtitleText;
  }

  public static ApplyInfoTitleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApplyInfoTitleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root. The cast throws
    // ClassCastException if the layout is bound by a different class.
    return (ApplyInfoTitleBinding)inflateInternal(inflater, R.layout.item_apply_info_title, root, attachToRoot, bindingComponent);
  }

  public abstract void setGroupTitle(@Nullable GroupTitleName1 groupTitle);

}

/*
 * Binds a level selection row of two text views, an image and a root layout. It holds one
 * LevelSelectInfo, which setLevelInfo receives and getLevelInfo returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.coursefree.list.LevelSelectInfo;

public abstract class LevelSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView imageView25;

  @Bindable
  protected LevelSelectInfo mLevelInfo;

  protected LevelSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView1, AppCompatTextView textView2, ConstraintLayout rootLayout,
      AppCompatImageView imageView25) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.rootLayout = rootLayout;
    this.imageView25 = imageView25;
  }

  public abstract void setLevelInfo(@Nullable LevelSelectInfo levelInfo);
  public LevelSelectInfo getLevelInfo() { return mLevelInfo; }
}

/*
 * Declares the view references and variable slots for an advert item layout: an image, an advert
 * button and a text view are fixed at construction, and a selected flag and a click listener are
 * set through abstract setters that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.advert.view.AdvertButton;

public abstract class AdvertBinding extends ViewDataBinding {

  public final AppCompatImageView imageView;

  public final AdvertButton advertButton;

  public final AppCompatTextView textView;

  /**
   * These stay null until a subclass setter stores a value; nothing in this class assigns them.
   */
  protected Boolean selected;
  protected View.OnClickListener clickListener;

  protected AdvertBinding(Object _bindingComponent, View _root, int _localFieldCount
    , AppCompatImageView imageView
    , AdvertButton advertButton
    , AppCompatTextView textView
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.advertButton = advertButton;
    this.textView = textView;
  }

  public abstract void setSelected(Boolean Selected);

  public abstract void setClickListener(View.OnClickListener ClickListener);
}

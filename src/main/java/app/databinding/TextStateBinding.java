/*
 * Holds two StateTextView labels between left and right icons inside a ConstraintLayout, with two
 * bindable variables: a String and a MutableLiveData of Integer. The getters return the stored
 * fields without any processing.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zenvaro.widget.StateTextView;

public abstract class TextStateBinding extends ViewDataBinding {
  public final StateTextView primaryText;

  public final StateTextView secondaryText;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView rightIcon;

  public final ConstraintLayout container;

  /**
   * The binding only observes LiveData once a lifecycle owner is set with setLifecycleOwner;
   * without one, later count changes are not reflected in the views.
   */
  protected MutableLiveData<Integer> mCountLiveData;

  protected String mText;

  protected TextStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateTextView primaryText, StateTextView secondaryText, AppCompatImageView leftIcon,
      AppCompatImageView rightIcon, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.container = container;
  }

  public abstract void setCountLiveData(MutableLiveData<Integer> countLiveData);
  public MutableLiveData<Integer> getCountLiveData() { return mCountLiveData; }

  public abstract void setText(String text);
  public String getText() { return mText; }
}

/*
 * Binds a personal info form: avatar with an edit icon, a head layout, nickname and birthday text
 * inputs with their TextInputLayouts, gender and region rows with value texts, and a footer text.
 * Two bindable variables, a PersonalInfoViewModel and a click listener, are handed in through
 * abstract setters that a subclass implements. View fields are final and set once in the
 * constructor; the two variables start null until their setters run.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.ui.userinfo.PersonalInfoViewModel;

public abstract class PersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatImageView avatarEdit;

  @NonNull
  public final StateHeadLayout headLayout;

  @NonNull
  public final AppCompatTextView nicknameLabel;

  @NonNull
  public final TextInputEditText nicknameInput;

  @NonNull
  public final TextInputLayout nicknameLayout;

  @NonNull
  public final RelativeLayout genderRow;

  @NonNull
  public final TextInputEditText birthdayInput;

  @NonNull
  public final TextInputLayout birthdayLayout;

  @NonNull
  public final RelativeLayout regionRow;

  /**
   * Null until setViewModel is called, and the setter accepts null, so code reading it must allow
   * for that.
   */
  @Bindable
  protected PersonalInfoViewModel mViewModel;

  /**
   * Set independently of the view model and null until setClickHandler runs.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  @NonNull
  public final AppCompatTextView genderValue;

  @NonNull
  public final AppCompatTextView birthdayValue;

  @NonNull
  public final AppCompatImageView regionArrow;

  @NonNull
  public final AppCompatTextView regionValue;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Many parameters share a type, such as the five AppCompatTextView views, the two
   * TextInputEditText inputs, the two TextInputLayouts and the two RelativeLayout rows, so a swap
   * compiles but binds the wrong views.
   */
  protected PersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar, AppCompatImageView avatarEdit, StateHeadLayout headLayout,
      AppCompatTextView nicknameLabel, TextInputEditText nicknameInput,
      TextInputLayout nicknameLayout, RelativeLayout genderRow, TextInputEditText birthdayInput,
      TextInputLayout birthdayLayout, RelativeLayout regionRow, AppCompatTextView genderValue,
      AppCompatTextView birthdayValue, AppCompatImageView regionArrow,
      AppCompatTextView regionValue, AppCompatTextView footerText) {
    // Runs first so the binding is linked to its root and component before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarEdit = avatarEdit;
    this.headLayout = headLayout;
    this.nicknameLabel = nicknameLabel;
    this.nicknameInput = nicknameInput;
    this.nicknameLayout = nicknameLayout;
    this.genderRow = genderRow;
    this.birthdayInput = birthdayInput;
    this.birthdayLayout = birthdayLayout;
    this.regionRow = regionRow;
    this.genderValue = genderValue;
    this.birthdayValue = birthdayValue;
    this.regionArrow = regionArrow;
    this.regionValue = regionValue;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable PersonalInfoViewModel viewModel);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}

package app.ui.item;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.dialog4.DialogViewModel;

/**
 * Views and variables of the layouts that CardItemBindingImpl@ui binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as CardItemBindingImpl@ui names them).
 */
public abstract class CardItemBaseBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView actionButton;

  public final androidx.appcompat.widget.AppCompatTextView primaryButton;

  public final androidx.appcompat.widget.AppCompatTextView secondaryButton;

  public final androidx.appcompat.widget.AppCompatTextView tertiaryButton;

  public final android.view.View divider;

  public final android.widget.LinearLayout buttonContainer;

  public final android.widget.LinearLayout messageText;

  public final android.widget.TextView checkboxIcon;

  public final androidx.appcompat.widget.AppCompatImageView checkboxText;

  public final androidx.appcompat.widget.AppCompatTextView titleText;

  public final androidx.appcompat.widget.AppCompatTextView view10;

  public final androidx.appcompat.widget.AppCompatImageView view11;

  protected android.view.View.OnClickListener mClickListener;

  protected app.dialog4.DialogViewModel mViewModel;

  protected CardItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView actionButton,
      androidx.appcompat.widget.AppCompatTextView primaryButton,
      androidx.appcompat.widget.AppCompatTextView secondaryButton,
      androidx.appcompat.widget.AppCompatTextView tertiaryButton,
      android.view.View divider,
      android.widget.LinearLayout buttonContainer,
      android.widget.LinearLayout messageText,
      android.widget.TextView checkboxIcon,
      androidx.appcompat.widget.AppCompatImageView checkboxText,
      androidx.appcompat.widget.AppCompatTextView titleText,
      androidx.appcompat.widget.AppCompatTextView view10,
      androidx.appcompat.widget.AppCompatImageView view11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.divider = divider;
    this.buttonContainer = buttonContainer;
    this.messageText = messageText;
    this.checkboxIcon = checkboxIcon;
    this.checkboxText = checkboxText;
    this.titleText = titleText;
    this.view10 = view10;
    this.view11 = view11;
  }

  public abstract void setViewModel(app.dialog4.DialogViewModel ViewModel);

  public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
}

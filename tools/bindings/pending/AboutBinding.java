/*
 * Keeps typed references to the views of the about layout, so a screen reaches them as fields
 * rather than by looking them up. A generated subclass hands the views to the protected
 * constructor, which stores each once into a final field. inflate and bind are the two ways to
 * obtain an instance, and both go through the data-binding library with its default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Views of the about screen (layout/activity_about): version line with its new-version dot, the
 * about text and the company lines. AboutBinding2 finds them.
 */
public abstract class AboutBinding extends ViewDataBinding {
  public final AppCompatTextView aboutMsgTv;

  public final AppCompatTextView companyCopyright;

  public final AppCompatTextView companyFiling;

  public final AppCompatTextView domainIv;

  public final StateHeadLayout headLayout;

  public final AppCompatImageView iconImg;

  public final View lineTv;

  public final AppCompatImageView newVersionTip;

  public final RelativeLayout versionMsgRl;

  public final AppCompatTextView versionMsgText;

  public final AppCompatTextView versionTv;

  /**
   * Arguments are stored by position, so the subclass must pass them in exactly this order.
   * Several of them share the AppCompatTextView type, so swapping two would still compile but
   * point those fields at the wrong views.
   */
  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView aboutMsgTv, AppCompatTextView companyCopyright,
      AppCompatTextView companyFiling, AppCompatTextView domainIv, StateHeadLayout headLayout,
      AppCompatImageView iconImg, View lineTv, AppCompatImageView newVersionTip,
      RelativeLayout versionMsgRl, AppCompatTextView versionMsgText, AppCompatTextView versionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutMsgTv = aboutMsgTv;
    this.companyCopyright = companyCopyright;
    this.companyFiling = companyFiling;
    this.domainIv = domainIv;
    this.headLayout = headLayout;
    this.iconImg = iconImg;
    this.lineTv = lineTv;
    this.newVersionTip = newVersionTip;
    this.versionMsgRl = versionMsgRl;
    this.versionMsgText = versionMsgText;
    this.versionTv = versionTv;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned binding's root view itself.
    return inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AboutBinding bind(@NonNull View view) {
    return (AboutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_about);
  }
}

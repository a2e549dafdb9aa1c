/*
 * Abstract binding that holds eleven view references for one layout: two circle bars, an icon,
 * title and description texts, a crop image view, panel, root and footer layouts, a scan line and
 * a scan frame image. Each field is final and is set once by the protected constructor, which only
 * a subclass can call. The class declares no bindable variables, so it carries nothing but these
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CameraScanBinding extends ViewDataBinding {
  public final com.zenvaro.widget.CircleBarView circleBarPrimary;

  public final com.zenvaro.widget.CircleBarView circleBarSecondary;

  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  public final com.canhub.cropper.CropImageView cropImageView;

  public final androidx.appcompat.widget.AppCompatTextView tvDesc;

  public final android.widget.LinearLayout layoutPanel;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  public final android.widget.LinearLayout layoutFooter;

  public final com.dalbevel.ui.camera.paipai.ScanLineView scanLine;

  public final androidx.appcompat.widget.AppCompatImageView scanFrame;

  /**
   * Arguments are matched by position only, so a subclass must pass the views in exactly this
   * order; the two CircleBarView parameters share a type and would still compile if swapped.
   */
  protected CameraScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zenvaro.widget.CircleBarView circleBarPrimary,
      com.zenvaro.widget.CircleBarView circleBarSecondary,
      androidx.appcompat.widget.AppCompatImageView ivIcon,
      androidx.appcompat.widget.AppCompatTextView tvTitle,
      com.canhub.cropper.CropImageView cropImage,
      androidx.appcompat.widget.AppCompatTextView tvDesc, android.widget.LinearLayout layoutPanel,
      androidx.constraintlayout.widget.ConstraintLayout layoutRoot,
      android.widget.LinearLayout layoutFooter,
      com.dalbevel.ui.camera.paipai.ScanLineView scanLine,
      androidx.appcompat.widget.AppCompatImageView ivScanFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleBarPrimary = circleBarPrimary;
    this.circleBarSecondary = circleBarSecondary;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    // The parameter cropImage is stored in the field cropImageView, and ivScanFrame below is
    // stored in scanFrame.
    this.cropImageView = cropImage;
    this.tvDesc = tvDesc;
    this.layoutPanel = layoutPanel;
    this.layoutRoot = layoutRoot;
    this.layoutFooter = layoutFooter;
    this.scanLine = scanLine;
    this.scanFrame = ivScanFrame;
  }
}

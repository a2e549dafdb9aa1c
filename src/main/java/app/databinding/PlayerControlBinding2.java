/*
 * Binds the video player's control overlay to an ObservableBoolean visibility flag and one click
 * listener. The flag is the single observed field, in slot 0. setControlsVisible subscribes to it
 * and sets bit 0x1, changes to its value set the same bit through onFieldChange, setClickListener
 * sets bit 0x4 and invalidateAll sets bit 0x8. executeBindings then pushes visibility to the top
 * and bottom control bars under mask 0x9, and the listener to six views under mask 0xc.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;
import com.dalbevel.ui.play.base.view.VideoNextStepLayout;
import com.dalbevel.ui.play.microPlayer.view.MicroBottomControlBar;
import com.dalbevel.ui.play.microPlayer.view.MicroBottomControlBarKt;
import com.dalbevel.ui.play.phonePlayer.view.PhoneTopControlBar;
import com.dalbevel.ui.play.phonePlayer.view.TopControlBarKt;
import com.dalbevel.widget.CircleView;

public class PlayerControlBinding2 extends VideoPlayerBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.guideline_h, 8);
    viewIdMap.put(R.id.next_step_layout, 9);
    // Slots 8 to 10 are found by id, while slots 1 to 7 and the root in slot 0 carry binding tags,
    // which gives the size 11.
    viewIdMap.put(R.id.close_menu_btn, 10);
  }


  private  long dirtyFlags = -1L;

  public PlayerControlBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIdMap));
  }
  private PlayerControlBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observable slots, which the controls-visible flag uses.
    super(bindingComponent, root, 1
      , (FrameLayout) bindings[1]
      , (CircleView) bindings[2]
      , (StateImageView) bindings[3]
      , (AppCompatImageView) bindings[10]
      , (AppCompatImageView) bindings[7]
      , (ConstraintLayout) bindings[0]
      , (Guideline) bindings[8]
      , (VideoNextStepLayout) bindings[9]
      , (StateImageView) bindings[4]
      , (MicroBottomControlBar) bindings[6]
      , (PhoneTopControlBar) bindings[5]
      );
    this.aiAskImg.setTag(null);
    this.dotView.setTag(null);
    this.askImg.setTag(null);
    this.pauseButton.setTag(null);
    this.rootLayout.setTag(null);
    this.noteImg.setTag(null);
    this.phoneBottomControlBar.setTag(null);
    this.phoneTopControlBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      return onMenuVisibleChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onMenuVisibleChanged(ObservableBoolean controlsVisible, int fieldId) {
    // Field id 0 is what the observable reports when its whole value changes; other ids return
    // false and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean controlsVisible = this.controlsVisible;
    View.OnClickListener clickListener = this.clickListener;
    // This stays false when no observable is set, so a null flag is applied to both bars as false.
    boolean controlsVisibleGet = false;

    if ((dirtyFlags & 0x9L) != 0) {



        if (controlsVisible != null) {
            controlsVisibleGet = controlsVisible.get();
        }
    }
    // Example: the constructor leaves 0x8, and a listener set before the first pass makes it 0xc,
    // so both masks match and both visibility and listeners are applied. A later set(true) on the
    // flag adds only 0x1, which matches 0x9 but not 0xc.
    if ((dirtyFlags & 0xcL) != 0) {

        this.aiAskImg.setOnClickListener(clickListener);
        this.dotView.setOnClickListener(clickListener);
        this.askImg.setOnClickListener(clickListener);
        this.pauseButton.setOnClickListener(clickListener);
        this.noteImg.setOnClickListener(clickListener);
        this.phoneTopControlBar.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x9L) != 0) {

        // Both bars receive the same value in the same pass.
        MicroBottomControlBarKt.setControlsVisible(this.phoneBottomControlBar, controlsVisibleGet);
        TopControlBarKt.updateTopControlBar(this.phoneTopControlBar, controlsVisibleGet);
    }
  }
  @Override
  public void setControlsVisible(ObservableBoolean ControlsVisible) {
    // Registering slot 0 moves the subscription to the new observable, so changes to a previously
    // set one no longer mark this binding dirty.
    updateRegistration(0, ControlsVisible);
    this.controlsVisible = ControlsVisible;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }
  @Override
  public void setClickListener(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(111);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    if (com.zenvaro.jd100.BR.controlsVisible == variableId) {
      setControlsVisible((ObservableBoolean) variable);
    } else if (com.zenvaro.jd100.BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}

/*
 * Binds the phone player layout. Four ViewStubs (cover, top, tip and bottom) and player panels
 * such as barrage, speed, resolution, teacher info and PhoneVideoControl are passed with the root
 * ConstraintLayout to PlayerLayoutBinding2. The constructor wraps the stubs in ViewStubProxy
 * objects and links the parent's stubCover, stubTop, stubTip and stubVoice proxies to this
 * binding, then tags the root and queues a rebind. setObservableFlag stores its ObservableBoolean
 * and sets dirty bit 0x1, and executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewStubProxy;
import com.dalbevel.ui.play.base.view.HdExampleLayout;
import com.dalbevel.ui.play.base.view.InspireInteractionLayout;
import com.dalbevel.ui.play.base.view.InspireThinkLayout;
import com.dalbevel.ui.play.base.view.KeyPointTestLayout;
import com.dalbevel.ui.play.base.view.PlayerBarrageLineLayout;
import com.dalbevel.ui.play.base.view.PlayerResolutionLayout;
import com.dalbevel.ui.play.base.view.PlayerSpeedLayout;
import com.dalbevel.ui.play.base.view.PlayerStoreTipLayout;
import com.dalbevel.ui.play.base.view.SummaryTipsWebView;
import com.dalbevel.ui.play.base.view.TeacherInfoLayout;
import com.dalbevel.ui.play.base.view.learnprogress.LearnProgressLayout;
import com.dalbevel.ui.play.phonePlayer.right_menu.PhoneRightMenuLayout;
import com.dalbevel.ui.play.phonePlayer.view.PhoneVideoControl;

/**
 * Binding of layout/activity_phone_player.xml to PlayerLayoutBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityPhonePlayerBinding extends PlayerLayoutBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The stubs sit at slots 1, 15, 16 and 17. The other ids are cast to panel types in the
    // constructor, in slot order.
    sViewsWithIds.put(R.id.stub_cover, 1);
    sViewsWithIds.put(R.id.barrage_line_container, 2);
    sViewsWithIds.put(R.id.hd_example, 3);
    sViewsWithIds.put(R.id.inspire_interaction_container, 4);
    sViewsWithIds.put(R.id.inspiring_think_layout, 5);
    sViewsWithIds.put(R.id.phone_test, 6);
    sViewsWithIds.put(R.id.learn_progress, 7);
    sViewsWithIds.put(R.id.phone_right_menu, 8);
    sViewsWithIds.put(R.id.source_layout, 9);
    sViewsWithIds.put(R.id.speed_layout, 10);
    sViewsWithIds.put(R.id.store_tip_layout, 11);
    sViewsWithIds.put(R.id.summary_tip_layout, 12);
    sViewsWithIds.put(R.id.teacher_info_layout, 13);
    sViewsWithIds.put(R.id.video_control_layout, 14);
    sViewsWithIds.put(R.id.stub_top, 15);
    sViewsWithIds.put(R.id.stub_tip, 16);
    sViewsWithIds.put(R.id.stub_bottom, 17);
  }

  /**
   * Holds -1 until invalidateAll sets 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityPhonePlayerBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 18 slots: the root at 0 plus ids 1 to 17.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityPhonePlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root (slot 0) is passed tenth, after the PlayerResolutionLayout from slot 9. The other
    // arguments follow slot order, with the stubs wrapped in ViewStubProxy.
    super(bindingComponent, root, 0, new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1]), (PlayerBarrageLineLayout) bindings[2], (HdExampleLayout) bindings[3], (InspireInteractionLayout) bindings[4], (InspireThinkLayout) bindings[5], (KeyPointTestLayout) bindings[6], (LearnProgressLayout) bindings[7], (PhoneRightMenuLayout) bindings[8], (PlayerResolutionLayout) bindings[9], (ConstraintLayout) bindings[0], (PlayerSpeedLayout) bindings[10], (PlayerStoreTipLayout) bindings[11], (SummaryTipsWebView) bindings[12], (TeacherInfoLayout) bindings[13], (PhoneVideoControl) bindings[14], new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15]), new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[16]), new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17]));
    // Gives each stub proxy this binding as its container, using the parent's field names.
    this.stubCover.setContainingBinding(this);
    this.stubTop.setContainingBinding(this);
    this.stubTip.setContainingBinding(this);
    this.stubVoice.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Full-rebind bit; the observableFlag bit is 0x1.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.observableFlag is handled. The value must be an ObservableBoolean or null, otherwise
    // the cast throws.
    if (BR.observableFlag == variableId) {
      setObservableFlag((ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setObservableFlag(@Nullable ObservableBoolean ObservableFlag) {
    this.mObservableFlag = ObservableFlag;
    synchronized (this) {
      // OR keeps a pending 0x2.
      mDirtyFlags |= 0x1L;
    }
    // Notifies this binding's property listeners before scheduling executeBindings.
    notifyPropertyChanged(BR.observableFlag);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given 0 observed fields, so this reports no change for every call.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copies and clears the flags under the lock. No view reads the flags or the
      // ObservableBoolean here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

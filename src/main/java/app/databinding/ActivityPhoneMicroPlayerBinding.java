/*
 * Binds the phone micro-player layout. It holds a stack of player overlay views, such as barrage,
 * speed, resolution, teacher info, learning progress and video control, plus three ViewStubs for
 * loading, overlay and bottom content. The constructor wraps slots 1, 18 and 19 in ViewStubProxy
 * objects, links each to this binding, tags the root and queues a full rebind. The one variable,
 * loadingState, is stored by setLoadingState, which sets dirty bit 0x1 and notifies listeners.
 * executeBindings clears the flags without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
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
import com.dalbevel.ui.play.microPlayer.view.KeyRemindNoteLayout;
import com.dalbevel.ui.play.microPlayer.view.MicroVideoControl;
import com.dalbevel.ui.play.microPlayer.view.MicroVideoGuideView;
import com.dalbevel.ui.play.phonePlayer.right_menu.PhoneRightMenuLayout;

/**
 * Binding of layout/activity_phone_micro_player.xml to PlayerOverlayBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityPhoneMicroPlayerBinding extends PlayerOverlayBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1, 18 and 19 are ViewStubs. The others are overlay views, cast in slot order in the
    // constructor.
    sViewsWithIds.put(R.id.stub_loading, 1);
    sViewsWithIds.put(R.id.barrage_line, 2);
    sViewsWithIds.put(R.id.hd_example, 3);
    sViewsWithIds.put(R.id.inspire_interaction, 4);
    sViewsWithIds.put(R.id.inspire_think, 5);
    sViewsWithIds.put(R.id.key_point_test, 6);
    sViewsWithIds.put(R.id.key_remind_note, 7);
    sViewsWithIds.put(R.id.learn_progress, 8);
    sViewsWithIds.put(R.id.phone_right_menu, 9);
    sViewsWithIds.put(R.id.player_resolution, 10);
    sViewsWithIds.put(R.id.constraint_root, 11);
    sViewsWithIds.put(R.id.player_speed, 12);
    sViewsWithIds.put(R.id.player_store_tip, 13);
    sViewsWithIds.put(R.id.summary_tips, 14);
    sViewsWithIds.put(R.id.teacher_info, 15);
    sViewsWithIds.put(R.id.micro_video_control, 16);
    sViewsWithIds.put(R.id.micro_video_guide, 17);
    sViewsWithIds.put(R.id.stub_overlay, 18);
    sViewsWithIds.put(R.id.stub_bottom, 19);
  }

  /**
   * Holds -1 until invalidateAll sets 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityPhoneMicroPlayerBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 20 slots: slot 0 plus ids 1 to 19. Slot 0 is not passed to the parent; constraint_root comes
    // from slot 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private ActivityPhoneMicroPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The stubs are wrapped in ViewStubProxy so the parent can hold each one both before and after
    // it is inflated.
    super(bindingComponent, root, 0, new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1]), (PlayerBarrageLineLayout) bindings[2], (HdExampleLayout) bindings[3], (InspireInteractionLayout) bindings[4], (InspireThinkLayout) bindings[5], (KeyPointTestLayout) bindings[6], (KeyRemindNoteLayout) bindings[7], (LearnProgressLayout) bindings[8], (PhoneRightMenuLayout) bindings[9], (PlayerResolutionLayout) bindings[10], (ConstraintLayout) bindings[11], (PlayerSpeedLayout) bindings[12], (PlayerStoreTipLayout) bindings[13], (SummaryTipsWebView) bindings[14], (TeacherInfoLayout) bindings[15], (MicroVideoControl) bindings[16], (MicroVideoGuideView) bindings[17], new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18]), new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[19]));
    // Each proxy is given this binding as its container, so a binding created from an inflated
    // stub is linked back here.
    this.stubLoading.setContainingBinding(this);
    this.stubOverlay.setContainingBinding(this);
    this.stubBottom.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit, separate from the loadingState bit 0x1.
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
    // A value that is not an ObservableBoolean fails the cast; any other id returns false.
    if (BR.loadingState == variableId) {
      setLoadingState((ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoadingState(@Nullable ObservableBoolean loadingState) {
    // Stored as given. Setting the same object again still raises the bit and requests a rebind.
    this.loadingState = loadingState;
    synchronized (this) {
      // OR keeps a pending full rebind (0x2).
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.loadingState);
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
      // Only copies and clears the flags; neither bit leads to a view update here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

/*
 * Holds the overlay views drawn over a video player. These include a barrage line, resolution and
 * speed pickers, a right-side menu, inspire, key-point test and teacher info layouts, a summary
 * web view, and the micro-video control and guide. Three ViewStubProxy slots hold views that are
 * inflated only on demand. One bound variable, an ObservableBoolean loading state, is declared
 * with an abstract setter for the concrete binding to apply. The constructor maps each argument to
 * a field whose name often differs from the parameter's, so match them by position.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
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

public abstract class PlayerOverlayBinding extends ViewDataBinding {

    /**
     * A ViewStubProxy wraps a ViewStub. Until the stub is inflated, isInflated returns false and
     * getRoot and getBinding return null, so check before use. After inflation getViewStub returns
     * null.
     */
    public final ViewStubProxy stubLoading;
    public final PlayerBarrageLineLayout barrageLineLayout;
    public final HdExampleLayout exampleLayout;
    public final InspireInteractionLayout inspireInteraction;
    public final InspireThinkLayout inspireThink;
    public final KeyPointTestLayout keyPointLayout;
    public final KeyRemindNoteLayout keyRemindNote;
    public final LearnProgressLayout learnProgressLayout;
    public final PhoneRightMenuLayout phoneRightMenu;
    public final PlayerResolutionLayout resolutionLayout;
    public final ConstraintLayout constraintRoot;
    public final PlayerSpeedLayout speedLayout;
    public final PlayerStoreTipLayout playerStoreTip;
    public final SummaryTipsWebView summaryTipsWebView;
    public final TeacherInfoLayout teacherIntroduceLayout;
    public final MicroVideoControl videoControl;
    public final MicroVideoGuideView microVideoGuide;
    /**
     * Follows the same inflate-before-use rule as stubLoading.
     */
    public final ViewStubProxy stubOverlay;
    /**
     * Follows the same inflate-before-use rule as stubLoading.
     */
    public final ViewStubProxy stubBottom;

    /**
     * Unlike a plain Boolean, an ObservableBoolean notifies registered callbacks each time set
     * changes its value. This class never writes the field, so it starts null.
     */
    protected ObservableBoolean loadingState;

    /**
     * localFieldCount is handed to ViewDataBinding to size its table of observed fields, so it
     * must cover every observable the concrete binding registers.
     */
    protected PlayerOverlayBinding(Object bindingComponent, View view,
                                  int localFieldCount,
                                  ViewStubProxy stubLoading,
                                  PlayerBarrageLineLayout barrageLine,
                                  HdExampleLayout hdExample,
                                  InspireInteractionLayout inspireInteraction,
                                  InspireThinkLayout inspireThink,
                                  KeyPointTestLayout keyPointTest,
                                  KeyRemindNoteLayout keyRemindNote,
                                  LearnProgressLayout learnProgress,
                                  PhoneRightMenuLayout phoneRightMenu,
                                  PlayerResolutionLayout playerResolution,
                                  ConstraintLayout constraintRoot,
                                  PlayerSpeedLayout playerSpeed,
                                  PlayerStoreTipLayout playerStoreTip,
                                  SummaryTipsWebView summaryTips,
                                  TeacherInfoLayout teacherInfo,
                                  MicroVideoControl microVideoControl,
                                  MicroVideoGuideView microVideoGuide,
                                  ViewStubProxy stubOverlay,
                                  ViewStubProxy stubBottom) {
        super(bindingComponent, view, localFieldCount);
        this.stubLoading = stubLoading;
        // From here many parameter names differ from their fields: barrageLine goes to
        // barrageLineLayout, hdExample to exampleLayout, keyPointTest to keyPointLayout,
        // learnProgress to learnProgressLayout.
        this.barrageLineLayout = barrageLine;
        this.exampleLayout = hdExample;
        this.inspireInteraction = inspireInteraction;
        this.inspireThink = inspireThink;
        this.keyPointLayout = keyPointTest;
        this.keyRemindNote = keyRemindNote;
        this.learnProgressLayout = learnProgress;
        this.phoneRightMenu = phoneRightMenu;
        // Also renamed: playerResolution goes to resolutionLayout and playerSpeed to speedLayout.
        this.resolutionLayout = playerResolution;
        this.constraintRoot = constraintRoot;
        this.speedLayout = playerSpeed;
        this.playerStoreTip = playerStoreTip;
        // Also renamed: summaryTips goes to summaryTipsWebView, teacherInfo to
        // teacherIntroduceLayout and microVideoControl to videoControl.
        this.summaryTipsWebView = summaryTips;
        this.teacherIntroduceLayout = teacherInfo;
        this.videoControl = microVideoControl;
        this.microVideoGuide = microVideoGuide;
        this.stubOverlay = stubOverlay;
        this.stubBottom = stubBottom;
    }

    /**
     * Abstract; the concrete binding decides which overlay views react to the loading state.
     */
    public abstract void setLoadingState(ObservableBoolean loadingState);
}

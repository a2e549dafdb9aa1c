/*
 * Declares the view fields shared by player-screen bindings. These are four ViewStubProxy slots
 * for layouts inflated on demand and fourteen player views that are always present, all filled
 * once by the constructor from arguments a subclass passes in a fixed order. setObservableFlag is
 * the only abstract member, and the flag it receives is kept in mObservableFlag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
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
import com.dalbevel.ui.play.phonePlayer.right_menu.PhoneRightMenuLayout;
import com.dalbevel.ui.play.phonePlayer.view.PhoneVideoControl;

public abstract class PlayerLayoutBinding2 extends ViewDataBinding  {

    /**
     * Each ViewStubProxy wraps a ViewStub. Until that stub is inflated, its getRoot and getBinding
     * return null, and isInflated tells whether the content exists yet.
     */
    @NonNull
    public final ViewStubProxy stubCover;
    @NonNull
    public final ViewStubProxy stubTop;
    @NonNull
    public final ViewStubProxy stubTip;
    @NonNull
    public final ViewStubProxy stubVoice;
    @NonNull
    public final PlayerBarrageLineLayout barrageLineLayout;
    @NonNull
    public final HdExampleLayout exampleLayout;
    @NonNull
    public final InspireInteractionLayout inspireInteraction;
    @NonNull
    public final InspireThinkLayout inspireThink;
    @NonNull
    public final KeyPointTestLayout keyPointLayout;
    @NonNull
    public final LearnProgressLayout learnProgressLayout;
    @NonNull
    public final PhoneRightMenuLayout phoneRightMenuLayout;
    @NonNull
    public final PlayerResolutionLayout resolutionLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final PlayerSpeedLayout speedLayout;
    @NonNull
    public final PlayerStoreTipLayout storeTipLayout;
    @NonNull
    public final SummaryTipsWebView summaryTipsWebView;
    @NonNull
    public final TeacherInfoLayout teacherIntroduceLayout;
    @NonNull
    public final PhoneVideoControl videoControl;
    /**
     * Protected so that a subclass's setObservableFlag can store the value. It is null until that
     * setter runs.
     */
    protected ObservableBoolean mObservableFlag;

        /**
         * The argument order differs from the field order, and several arguments fill fields with
         * other names: phone_test fills keyPointLayout and stub_bottom fills stubVoice. A subclass
         * must therefore pass its mapped views in exactly this order.
         */
        protected PlayerLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ViewStubProxy stub_cover
        , PlayerBarrageLineLayout barrage_line_container
        , HdExampleLayout hd_example
        , InspireInteractionLayout inspireInteractionContainer
        , InspireThinkLayout inspiring_think_layout
        , KeyPointTestLayout phone_test
        , LearnProgressLayout learn_progress
        , PhoneRightMenuLayout phone_right_menu
        , PlayerResolutionLayout source_layout
        , ConstraintLayout rootLayout
        , PlayerSpeedLayout speed_layout
        , PlayerStoreTipLayout store_tip_layout
        , SummaryTipsWebView summary_tip_layout
        , TeacherInfoLayout teacher_info_layout
        , PhoneVideoControl video_control_layout
        , ViewStubProxy stub_top
        , ViewStubProxy stub_tip
        , ViewStubProxy stub_bottom
    ) {
        // _localFieldCount is the number of observed fields the subclass tracks, and the base
        // class sizes its listener slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.stubCover = stub_cover;
        this.barrageLineLayout = barrage_line_container;
        this.exampleLayout = hd_example;
        this.inspireInteraction = inspireInteractionContainer;
        this.inspireThink = inspiring_think_layout;
        this.keyPointLayout = phone_test;
        this.learnProgressLayout = learn_progress;
        this.phoneRightMenuLayout = phone_right_menu;
        this.resolutionLayout = source_layout;
        this.rootLayout = rootLayout;
        this.speedLayout = speed_layout;
        this.storeTipLayout = store_tip_layout;
        this.summaryTipsWebView = summary_tip_layout;
        this.teacherIntroduceLayout = teacher_info_layout;
        this.videoControl = video_control_layout;
        this.stubTop = stub_top;
        this.stubTip = stub_tip;
        this.stubVoice = stub_bottom;
    }
    /**
     * A concrete binding supplies this together with executeBindings, because this class is
     * abstract.
     */
    public abstract void setObservableFlag(ObservableBoolean ObservableFlag);
}

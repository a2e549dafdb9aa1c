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

/**
 * Base type that holds the player overlay views. The four ViewStubProxy fields wrap stubs that are
 * inflated only when needed.
 */
public abstract class PlayerLayoutBinding2 extends ViewDataBinding  {

    @NonNull
    public final ViewStubProxy stub_cover;
    @NonNull
    public final ViewStubProxy stub_top;
    @NonNull
    public final ViewStubProxy stub_tip;
    @NonNull
    public final ViewStubProxy stub_bottom;
    @NonNull
    public final PlayerBarrageLineLayout barrage_line_container;
    @NonNull
    public final HdExampleLayout hd_example;
    @NonNull
    public final InspireInteractionLayout inspireInteractionContainer;
    @NonNull
    public final InspireThinkLayout inspiring_think_layout;
    @NonNull
    public final KeyPointTestLayout phone_test;
    @NonNull
    public final LearnProgressLayout learn_progress;
    @NonNull
    public final PhoneRightMenuLayout phone_right_menu;
    @NonNull
    public final PlayerResolutionLayout source_layout;
    /**
     * rootLayout is one of the constructor's views and does not have to be the binding root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final PlayerSpeedLayout speed_layout;
    @NonNull
    public final PlayerStoreTipLayout store_tip_layout;
    @NonNull
    public final SummaryTipsWebView summary_tip_layout;
    @NonNull
    public final TeacherInfoLayout teacher_info_layout;
    @NonNull
    public final PhoneVideoControl video_control_layout;
    /**
     * The flag is set only through the abstract setter, which subclasses implement and which
     * decides how changes are observed.
     */
    protected ObservableBoolean mObservableFlag;

        /**
         * The constructor order differs from the field order: stub_cover comes first and the other
         * three stubs come last. Four arguments share the ViewStubProxy type, so a swapped
         * argument still compiles but wires the wrong stub.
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
        // _localFieldCount is the number of observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.stub_cover = stub_cover;
        this.barrage_line_container = barrage_line_container;
        this.hd_example = hd_example;
        this.inspireInteractionContainer = inspireInteractionContainer;
        this.inspiring_think_layout = inspiring_think_layout;
        this.phone_test = phone_test;
        this.learn_progress = learn_progress;
        this.phone_right_menu = phone_right_menu;
        this.source_layout = source_layout;
        this.rootLayout = rootLayout;
        this.speed_layout = speed_layout;
        this.store_tip_layout = store_tip_layout;
        this.summary_tip_layout = summary_tip_layout;
        this.teacher_info_layout = teacher_info_layout;
        this.video_control_layout = video_control_layout;
        this.stub_top = stub_top;
        this.stub_tip = stub_tip;
        this.stub_bottom = stub_bottom;
    }
    public abstract void setObservableFlag(ObservableBoolean ObservableFlag);
}

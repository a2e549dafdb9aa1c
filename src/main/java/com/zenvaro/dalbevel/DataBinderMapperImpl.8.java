package com.zenvaro.dalbevel;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AdapterTitleBinding;
import app.databinding.CatalogInfoBinding;
import app.databinding.ErrorImageBinding;
import app.databinding.ErrorStateBinding;
import app.databinding.ErrorViewBinding;
import app.databinding.GiftCourseBinding;
import app.databinding.GuideImageBinding;
import app.databinding.HdMenuBinding;
import app.databinding.HeightLightBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.InfoBinding;
import app.databinding.InfoScrollBinding;
import app.databinding.InteractionVideoBinding;
import databinding.ItemTrainingBinding;
import databinding.ItemWrongBookGradeBinding;
import databinding.JdlItemPlayCatalogBinding;
import databinding.JdlViewVideoControlBinding;
import app.databinding.KeyPointWebBinding;
import app.databinding.LabelCourseItemBinding;
import app.databinding.LabelLessonBinding;
import databinding.LayoutAgentCustomCourseHeadBinding;
import databinding.LayoutBottomBarBinding;
import databinding.LayoutCustomSelectBinding;
import databinding.LayoutFloatingInputBinding;
import databinding.LayoutPhoneTopBarBinding;
import app.databinding.LayoutPlanIntroduceBinding;
import databinding.LayoutPlanListHeader1Binding;
import databinding.LayoutPlanNeedBuyBinding;
import databinding.LayoutPlanPopupMenuBinding;
import databinding.LayoutPlayTeacherInfoBinding;
import databinding.LayoutPlayToStoreBinding;
import databinding.LayoutPopupMenuBinding;
import databinding.LayoutUnagentCustomCourseHeadBinding;
import app.databinding.LoadingBinding;
import app.databinding.MicroPlayerControlBinding;
import databinding.NoteHeadBinding;
import databinding.NoteSpeechBinding;
import databinding.NoteTextInputBinding;
import databinding.PhoneItemCatalogBinding;
import databinding.PhoneItemCatalogLevelBinding;
import databinding.PlanLevelFootBtnBinding;
import app.databinding.PlayerControlBinding2;
import app.databinding.PlayerControlsBinding;
import app.databinding.ShapeCoverBinding;
import app.databinding.SingleTextBinding5;
import app.databinding.TabBadgeBinding;
import app.databinding.TabTitleBinding;
import app.databinding.TipBarBinding;
import app.databinding.ToggleItemBinding3;
import app.databinding.WrongBookSubjectBinding;

/**
 * Maps a data binding layout id to the generated binding class for that layout. Each id pairs with
 * exactly one layout name and one binding class, and the name is checked against the root view's
 * tag before the binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 301 to 350 once the root view's tag matches the layout.
  private final ViewDataBinding createLayoutBinding3(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // Ids are matched exactly, with no range arithmetic. Adding a layout here means adding a case
    // with its own id, tag string and binding class. All three must agree, or the binding for one
    // layout is built over another layout's views.
    switch(localizedLayoutId) {
      case 301: {
        // The constant is the receiver of equals, so a null tag compares false instead of throwing
        // a NullPointerException. It then reaches the throw below and is reported as "Received:
        // null". Only the exact string "layout/item_training_0" passes. A tag with a different
        // trailing index, or without the "layout/" prefix, is rejected the same way.
        if ("layout/item_training_0".equals(tag)) {
          return new ItemTrainingBinding(component, view);
        }
        // A mismatched tag fails fast instead of returning null. The caller gets a clear error
        // naming the expected layout and the tag actually found, rather than a binding whose
        // fields do not fit the inflated views.
        throw new IllegalArgumentException("The tag for item_training is invalid. Received: " + tag);
      }
      case 302: {
        if ("layout/item_unauth_cross_course_child_0".equals(tag)) {
          // Binding class names here do not follow the layout names. Here
          // item_unauth_cross_course_child maps to LabelLessonBinding, and the parent row in case
          // 303 maps to LabelCourseItemBinding. The pairing is fixed per case, so renaming a class
          // or layout means editing this line and the tag check together.
          return new LabelLessonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unauth_cross_course_child is invalid. Received: " + tag);
      }
      case 303: {
        if ("layout/item_unauth_cross_course_parent_0".equals(tag)) {
          return new LabelCourseItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unauth_cross_course_parent is invalid. Received: " + tag);
      }
      case 304: {
        if ("layout/item_user_center_grid_0".equals(tag)) {
          return new ImageTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_center_grid is invalid. Received: " + tag);
      }
      case 305: {
        if ("layout/item_user_center_title_0".equals(tag)) {
          return new AdapterTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_center_title is invalid. Received: " + tag);
      }
      case 306: {
        if ("layout/item_wrong_book_grade_0".equals(tag)) {
          return new ItemWrongBookGradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wrong_book_grade is invalid. Received: " + tag);
      }
      case 307: {
        if ("layout/item_wrong_book_grade_group_0".equals(tag)) {
          // The group row of the wrong-book grade list uses SingleTextBinding5, not a class named
          // after the layout. Case 306 builds ItemWrongBookGradeBinding for the plain grade row.
          // Swapping the two would bind each row type to the other's views.
          return new SingleTextBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wrong_book_grade_group is invalid. Received: " + tag);
      }
      case 308: {
        if ("layout/item_wrong_book_subject_0".equals(tag)) {
          return new WrongBookSubjectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wrong_book_subject is invalid. Received: " + tag);
      }
      case  309: {
        if ("layout/jdl_activity_player_0".equals(tag)) {
          return new InteractionVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jdl_activity_player is invalid. Received: " + tag);
      }
      case  310: {
        if ("layout/jdl_item_play_catalog_0".equals(tag)) {
          return new JdlItemPlayCatalogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jdl_item_play_catalog is invalid. Received: " + tag);
      }
      case  311: {
        if ("layout/jdl_view_video_control_0".equals(tag)) {
          return new JdlViewVideoControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jdl_view_video_control is invalid. Received: " + tag);
      }
      case  312: {
        if ("layout/key_remind_note_0".equals(tag)) {
          return new TipBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for key_remind_note is invalid. Received: " + tag);
      }
      case  313: {
        if ("layout/layout_agent_custom_course_head_0".equals(tag)) {
          return new LayoutAgentCustomCourseHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_agent_custom_course_head is invalid. Received: " + tag);
      }
      case  314: {
        if ("layout/layout_ask_help_0".equals(tag)) {
          return new InfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ask_help is invalid. Received: " + tag);
      }
      case  315: {
        if ("layout/layout_bottom_bar_0".equals(tag)) {
          return new LayoutBottomBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_bar is invalid. Received: " + tag);
      }
      case  316: {
        if ("layout/layout_common_empty_0".equals(tag)) {
          return new ErrorViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_common_empty is invalid. Received: " + tag);
      }
      case  317: {
        if ("layout/layout_course_tab_0".equals(tag)) {
          return new TabBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_course_tab is invalid. Received: " + tag);
      }
      case  318: {
        if ("layout/layout_custom_select_0".equals(tag)) {
          return new LayoutCustomSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_select is invalid. Received: " + tag);
      }
      case  319: {
        if ("layout/layout_detail_gift_course_0".equals(tag)) {
          return new GiftCourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_detail_gift_course is invalid. Received: " + tag);
      }
      case  320: {
        if ("layout/layout_dialog_agreement_0".equals(tag)) {
          return new InfoScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_agreement is invalid. Received: " + tag);
      }
      case  321: {
        if ("layout/layout_example_state_0".equals(tag)) {
          return new LoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_example_state is invalid. Received: " + tag);
      }
      case  322: {
        if ("layout/layout_floating_input_0".equals(tag)) {
          return new LayoutFloatingInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floating_input is invalid. Received: " + tag);
      }
      case  323: {
        if ("layout/layout_head_0".equals(tag)) {
          // layout_head is bound by ToggleItemBinding3. The tag check above is the only link
          // between that layout name and this class.
          return new ToggleItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_head is invalid. Received: " + tag);
      }
      case  324: {
        if ("layout/layout_key_point_test_0".equals(tag)) {
          return new KeyPointWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_key_point_test is invalid. Received: " + tag);
      }
      case  325: {
        if ("layout/layout_learn_guide_bubble_0".equals(tag)) {
          return new GuideImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_learn_guide_bubble is invalid. Received: " + tag);
      }
      case  326: {
        if ("layout/layout_micro_bottom_bar_0".equals(tag)) {
          return new MicroPlayerControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_micro_bottom_bar is invalid. Received: " + tag);
      }
      case  327: {
        if ("layout/layout_phone_micro_video_control_0".equals(tag)) {
          return new PlayerControlBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_phone_micro_video_control is invalid. Received: " + tag);
      }
      case  328: {
        if ("layout/layout_phone_play_catalog_title_0".equals(tag)) {
          return new CatalogInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_phone_play_catalog_title is invalid. Received: " + tag);
      }
      case  329: {
        if ("layout/layout_phone_play_right_menu_0".equals(tag)) {
          return new HdMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_phone_play_right_menu is invalid. Received: " + tag);
      }
      case  330: {
        if ("layout/layout_phone_top_bar_0".equals(tag)) {
          return new LayoutPhoneTopBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_phone_top_bar is invalid. Received: " + tag);
      }
      case  331: {
        if ("layout/layout_phone_video_control_0".equals(tag)) {
          return new PlayerControlsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_phone_video_control is invalid. Received: " + tag);
      }
      case  332: {
        if ("layout/layout_plan_introduce_0".equals(tag)) {
          // This binding's constructor takes an array of root views, so the single root is wrapped
          // in a one-element array. Every other case in this method passes the view directly.
          // Passing it unwrapped would not match that constructor.
          return new LayoutPlanIntroduceBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_plan_introduce is invalid. Received: " + tag);
      }
      case  333: {
        if ("layout/layout_plan_list_header1_0".equals(tag)) {
          return new LayoutPlanListHeader1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_plan_list_header1 is invalid. Received: " + tag);
      }
      case  334: {
        if ("layout/layout_plan_list_header2_0".equals(tag)) {
          // layout_plan_list_header2 builds ShapeCoverBinding, while header1 in case 333 has a
          // class named after its layout. The two headers are not interchangeable despite their
          // similar names.
          return new ShapeCoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_plan_list_header2 is invalid. Received: " + tag);
      }
      case  335: {
        if ("layout/layout_plan_need_buy_0".equals(tag)) {
          return new LayoutPlanNeedBuyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_plan_need_buy is invalid. Received: " + tag);
      }
      case  336: {
        if ("layout/layout_plan_popup_menu_0".equals(tag)) {
          return new LayoutPlanPopupMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_plan_popup_menu is invalid. Received: " + tag);
      }
      case  337: {
        if ("layout/layout_play_teacher_info_0".equals(tag)) {
          return new LayoutPlayTeacherInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_play_teacher_info is invalid. Received: " + tag);
      }
      case  338: {
        if ("layout/layout_play_to_store_0".equals(tag)) {
          return new LayoutPlayToStoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_play_to_store is invalid. Received: " + tag);
      }
      case  339: {
        if ("layout/layout_popup_height_light_0".equals(tag)) {
          return new HeightLightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_popup_height_light is invalid. Received: " + tag);
      }
      case  340: {
        if ("layout/layout_popup_menu_0".equals(tag)) {
          return new LayoutPopupMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_popup_menu is invalid. Received: " + tag);
      }
      case  341: {
        if ("layout/layout_tab_item_0".equals(tag)) {
          return new TabTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tab_item is invalid. Received: " + tag);
      }
      case  342: {
        if ("layout/layout_unagent_custom_course_head_0".equals(tag)) {
          return new LayoutUnagentCustomCourseHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_unagent_custom_course_head is invalid. Received: " + tag);
      }
      case  343: {
        if ("layout/layout_view_search_empty_0".equals(tag)) {
          // The search-empty view and the state-error view in case 344 use separate binding
          // classes, ErrorImageBinding and ErrorStateBinding. The common-empty layout in case 316
          // uses ErrorViewBinding. Each error-style layout must keep its own class.
          return new ErrorImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_search_empty is invalid. Received: " + tag);
      }
      case  344: {
        if ("layout/layout_view_state_error_0".equals(tag)) {
          return new ErrorStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_state_error is invalid. Received: " + tag);
      }
      case  345: {
        if ("layout/note_head_0".equals(tag)) {
          return new NoteHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for note_head is invalid. Received: " + tag);
      }
      case  346: {
        if ("layout/note_speech_0".equals(tag)) {
          return new NoteSpeechBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for note_speech is invalid. Received: " + tag);
      }
      case  347: {
        if ("layout/note_text_input_0".equals(tag)) {
          return new NoteTextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for note_text_input is invalid. Received: " + tag);
      }
      case  348: {
        if ("layout/phone_item_catalog_0".equals(tag)) {
          return new PhoneItemCatalogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_item_catalog is invalid. Received: " + tag);
      }
      case  349: {
        if ("layout/phone_item_catalog_level_0".equals(tag)) {
          return new PhoneItemCatalogLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_item_catalog_level is invalid. Received: " + tag);
      }
      case  350: {
        if ("layout/plan_level_foot_btn_0".equals(tag)) {
          return new PlanLevelFootBtnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for plan_level_foot_btn is invalid. Received: " + tag);
      }
    }
    // Any id outside 301 to 350 leaves the switch without a match and returns null rather than
    // throwing. A null result means this method has no binding for that id, while a known id with
    // a wrong tag always throws. Callers must handle both outcomes separately.
    return null;
  }
}

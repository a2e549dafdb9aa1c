package com.zenvaro.dalbevel;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.DialogCourseinfoActiveBinding;
import app.databinding.DialogMidEndTermBinding;
import app.databinding.DialogRemindTimeBinding;
import app.databinding.DialogStorageBinding;
import app.databinding.DialogCrossCourseBinding;
import app.databinding.DialogNextLessonBinding;
import app.databinding.DialogRemindWeekBinding;
import app.databinding.DialogSubtitleCorrectionBinding;
import app.databinding.WebViewBinding3;
import app.databinding.DialogNoteFilterBinding;
import app.databinding.SalesPackageBinding;
import app.databinding.DialogUpdateBinding;
import app.databinding.DialogDownloadGuideBinding;
import app.databinding.DialogOfflineTipBinding;
import app.databinding.DialogSchoolBinding;
import app.databinding.WebViewBinding4;
import app.databinding.DialogEnrollYearBinding;
import app.databinding.DialogPadSaleCourseBinding;
import app.databinding.DialogScreenMirrorBinding;
import app.databinding.DialogWrongBookGradeBinding;
import app.databinding.DialogEvaluationBinding;
import app.databinding.DialogPlanFirstTraningBinding;
import app.databinding.DialogSearchFilterBinding;
import app.databinding.FragmentCourseBinding;
import app.databinding.DialogGiftCourseBinding;
import app.databinding.DialogPlanGiveUpBinding;
import app.databinding.DialogSectionFilterTipBinding;
import app.databinding.FragmentCourseFreeBinding;
import app.databinding.DialogHdAskSketchBinding;
import app.databinding.DialogPlanLevelBinding;
import app.databinding.DialogSelectBarrageColorLayoutBinding;
import app.databinding.StatusWebBinding2;
import app.databinding.HorizontalLevelBinding;
import app.databinding.DialogPlanSelectCatalogBinding;
import app.databinding.DialogSelectContentBinding;
import app.databinding.DialogInputGuideBinding;
import app.databinding.DialogPlanSelectSeasonBinding;
import app.databinding.DialogShareBinding;
import app.databinding.DialogCourseFilterBinding;
import app.databinding.DialogInviteAiAskBinding;
import app.databinding.DialogRecommendFeatureBinding;
import app.databinding.DialogShareHandoutsBinding;
import app.databinding.ContactTeacherBinding;
import app.databinding.DialogJdlExitBinding;
import app.databinding.DialogRemindPushBinding;
import app.databinding.SigninBinding;
import app.databinding.DialogCourseLevelBinding;
import app.databinding.DialogLabelSelectBinding;
import app.databinding.DialogRemindRepeatBinding;
import app.databinding.DialogSpecialListBinding;

// Maps a layout id and tag to the matching generated binding for each dialog and fragment layout.
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for a single root view whose layout id falls in 101 to 150. The view's tag
   * must match that layout's default-folder tag, or this throws. Any other id returns null.
   */
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // Cases run in alphabetical order of layout name, so the numbers climb with the name. For
    // example, dialog_course_filter is 101 and fragment_course_list_web is 150. A new layout
    // slotted in by name moves every later number.
    switch(localizedLayoutId) {
      case  101: {
        // The literal is on the left so a null tag compares false and reaches the throw below
        // instead of raising a NullPointerException. Only the tag from the plain "layout/" folder
        // with the "_0" suffix is accepted. A view tagged from any other folder or suffix is
        // rejected here.
        if ("layout/dialog_course_filter_0".equals(tag)) {
          return new DialogCourseFilterBinding(component, view);
        }
        // A known layout id with the wrong tag fails loudly rather than returning null. That way a
        // view paired with the wrong layout is caught here, before a binding is built over views
        // it does not contain. The message names the layout without its folder or suffix and shows
        // the tag as received, including "null".
        throw new IllegalArgumentException("The tag for dialog_course_filter is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/dialog_course_info_add_wechat_0".equals(tag)) {
          // The binding class name does not follow the layout name here.
          // dialog_course_info_add_wechat is bound by ContactTeacherBinding, so a search by layout
          // name will not find this class.
          return new ContactTeacherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_course_info_add_wechat is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/dialog_course_level_0".equals(tag)) {
          return new DialogCourseLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_course_level is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/dialog_courseinfo_active_0".equals(tag)) {
          return new DialogCourseinfoActiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_courseinfo_active is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/dialog_cross_course_0".equals(tag)) {
          return new DialogCrossCourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cross_course is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/dialog_custom_report_0".equals(tag)) {
          // dialog_custom_report is bound by WebViewBinding3, a name that does not come from the
          // layout name.
          return new WebViewBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_report is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/dialog_download_guide_0".equals(tag)) {
          return new DialogDownloadGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_download_guide is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/dialog_enroll_year_0".equals(tag)) {
          return new DialogEnrollYearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_enroll_year is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/dialog_evaluation_0".equals(tag)) {
          return new DialogEvaluationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_evaluation is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/dialog_gift_course_0".equals(tag)) {
          return new DialogGiftCourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_course is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/dialog_hd_ask_sketch_0".equals(tag)) {
          return new DialogHdAskSketchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hd_ask_sketch is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/dialog_horizontal_level_0".equals(tag)) {
          // dialog_horizontal_level drops its "dialog_" prefix in the binding name and becomes
          // HorizontalLevelBinding.
          return new HorizontalLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_horizontal_level is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/dialog_input_guide_0".equals(tag)) {
          return new DialogInputGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_guide is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/dialog_invite_ai_ask_0".equals(tag)) {
          return new DialogInviteAiAskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_ai_ask is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/dialog_jdl_exit_0".equals(tag)) {
          return new DialogJdlExitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_jdl_exit is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/dialog_label_select_0".equals(tag)) {
          return new DialogLabelSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_label_select is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/dialog_mid_end_term_0".equals(tag)) {
          return new DialogMidEndTermBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mid_end_term is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/dialog_next_lesson_0".equals(tag)) {
          return new DialogNextLessonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_next_lesson is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/dialog_note_filter_0".equals(tag)) {
          return new DialogNoteFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_note_filter is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/dialog_offline_tip_0".equals(tag)) {
          return new DialogOfflineTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_offline_tip is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/dialog_pad_sale_course_0".equals(tag)) {
          return new DialogPadSaleCourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pad_sale_course is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/dialog_plan_first_traning_0".equals(tag)) {
          return new DialogPlanFirstTraningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_plan_first_traning is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/dialog_plan_give_up_0".equals(tag)) {
          return new DialogPlanGiveUpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_plan_give_up is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/dialog_plan_level_0".equals(tag)) {
          return new DialogPlanLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_plan_level is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/dialog_plan_select_catalog_0".equals(tag)) {
          return new DialogPlanSelectCatalogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_plan_select_catalog is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/dialog_plan_select_season_0".equals(tag)) {
          return new DialogPlanSelectSeasonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_plan_select_season is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/dialog_recommend_feature_0".equals(tag)) {
          return new DialogRecommendFeatureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recommend_feature is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/dialog_remind_push_0".equals(tag)) {
          return new DialogRemindPushBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_push is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/dialog_remind_repeat_0".equals(tag)) {
          return new DialogRemindRepeatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_repeat is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/dialog_remind_time_0".equals(tag)) {
          return new DialogRemindTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_time is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/dialog_remind_week_0".equals(tag)) {
          return new DialogRemindWeekBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_week is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/dialog_sale_package_advert_0".equals(tag)) {
          // dialog_sale_package_advert is bound by SalesPackageBinding. The "dialog_" prefix and
          // the "_advert" suffix are both dropped, and "sale" becomes "Sales".
          return new SalesPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sale_package_advert is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/dialog_school_0".equals(tag)) {
          return new DialogSchoolBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_school is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/dialog_screen_mirror_0".equals(tag)) {
          return new DialogScreenMirrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_screen_mirror is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/dialog_search_filter_0".equals(tag)) {
          return new DialogSearchFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_search_filter is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/dialog_section_filter_tip_0".equals(tag)) {
          return new DialogSectionFilterTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_section_filter_tip is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/dialog_select_barrage_color_layout_0".equals(tag)) {
          return new DialogSelectBarrageColorLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_barrage_color_layout is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/dialog_select_content_0".equals(tag)) {
          return new DialogSelectContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_content is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new DialogShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/dialog_share_handouts_0".equals(tag)) {
          return new DialogShareHandoutsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_handouts is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/dialog_sign_in_0".equals(tag)) {
          // dialog_sign_in is bound by SigninBinding, with "sign_in" joined into a single word.
          return new SigninBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sign_in is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/dialog_special_list_0".equals(tag)) {
          return new DialogSpecialListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_special_list is invalid. Received: " + tag);
      }
      case  143: {
        if ("layout/dialog_storage_0".equals(tag)) {
          return new DialogStorageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/dialog_subtitle_correction_0".equals(tag)) {
          return new DialogSubtitleCorrectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_subtitle_correction is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/dialog_update_0".equals(tag)) {
          return new DialogUpdateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/dialog_webview_0".equals(tag)) {
          // dialog_webview is bound by WebViewBinding4. Together with WebViewBinding3 above, two
          // separate layouts map to numbered WebView bindings that are not interchangeable.
          return new WebViewBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_webview is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/dialog_wrong_book_grade_0".equals(tag)) {
          return new DialogWrongBookGradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_wrong_book_grade is invalid. Received: " + tag);
      }
      case  148: {
        // Fragment layouts share the same number range and checks as the dialogs. They follow
        // directly after them because "fragment_" sorts after "dialog_".
        if ("layout/fragment_course_0".equals(tag)) {
          return new FragmentCourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course is invalid. Received: " + tag);
      }
      case  149: {
        if ("layout/fragment_course_free_0".equals(tag)) {
          return new FragmentCourseFreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_free is invalid. Received: " + tag);
      }
      case  150: {
        if ("layout/fragment_course_list_web_0".equals(tag)) {
          // fragment_course_list_web is bound by StatusWebBinding2, which does not come from the
          // layout name. This is the highest id handled, so an id of 151 or more falls through to
          // null.
          return new StatusWebBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_list_web is invalid. Received: " + tag);
      }
    }
    // Ids with no case, whether below 101 or above 150, return null rather than throwing. Only a
    // known id with a mismatched tag raises an exception.
    return null;
  }
}

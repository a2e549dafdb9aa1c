package com.zenvaro.dalbevel;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.ActivityNoteBinding;
import app.databinding.CourseIntroBinding;
import app.databinding.ActivityFeedBackBinding;
import app.databinding.AboutBinding2;
import app.databinding.ExpandRecyclerBinding;
import app.databinding.DownloadManageBinding;
import app.databinding.HandoutsBinding2;
import app.databinding.HeaderBinding;
import app.databinding.AiAskBinding3;
import app.databinding.WechatAddBinding;
import app.databinding.PdfViewBinding;
import app.databinding.WebAiAskBinding;
import app.databinding.ActivityCourseScanResultBinding;
import app.databinding.ActivityHorizontalCourseInfoBinding;
import app.databinding.ActivityAgencyCenterBinding;
import app.databinding.ActivityPaipaiCameraBinding;
import app.databinding.ActivityCourseSearchBinding;
import app.databinding.TabPagerBinding3;
import app.databinding.HandoutBinding;
import app.databinding.CameraCropBinding;
import app.databinding.ActivityCourseSearchPadBinding;
import app.databinding.ActivityListenReportBinding;
import app.databinding.ActivityCameraBinding;
import app.databinding.CropConfirmBinding;
import app.databinding.ActivityCourseSearchPhoneBinding;
import app.databinding.LoginFragmentBinding;
import app.databinding.ActivityChangeClassBinding;
import app.databinding.LoginFormBinding;
import app.databinding.AiAskBinding5;
import app.databinding.ActivityCustomCourseBinding;
import app.databinding.ActivityChangePeriodTimeBinding;
import app.databinding.OldLoginBinding2;
import app.databinding.UserHeadBinding;
import app.databinding.ActivityCustomIntroduceBinding;
import app.databinding.ActivityChangeStudyContentBinding;
import app.databinding.PadMainBinding;
import app.databinding.PersonalInfoBinding2;
import app.databinding.DownloadManageBinding2;
import app.databinding.ActivityChooseAreaBinding;
import app.databinding.ActivityMakeUpBinding;
import app.databinding.MainActivityBinding;
import app.databinding.DownloadEditBinding;
import app.databinding.ChangeCourseBinding;
import app.databinding.OfflineDownloadBinding;
import app.databinding.ActivityPhoneMicroPlayerBinding;
import app.databinding.DownloadManageBinding3;
import app.databinding.CourseEvaluationBinding2;
import app.databinding.AskListBinding;
import app.databinding.ActivityDownloadSelectBinding;
import app.databinding.ActivityCourseInfoBinding;
import app.databinding.ActivityAdvertBinding;

/**
 * Maps numeric layout ids to binding classes. Each id accepts only the exact tag strings listed in
 * its case, so a layout added to the switch needs both its id and its exact tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 1 to 50 after checking the root view's tag.
  private final ViewDataBinding getViewDataBinding(DataBindingComponent ColorRes, View view, int layoutId,
      Object tag) {
    // ColorRes is passed unchanged to whichever binding constructor runs. Only layoutId chooses
    // the case, and tag is then checked within that case.
    switch(layoutId) {
      case  1: {
        // Calling equals on the literal means a null tag cannot cause a NullPointerException here.
        // A null or differently spelled tag falls through to the IllegalArgumentException below.
        // The match is exact, so the folder prefix, the layout name as spelled and the "_0" suffix
        // must all agree with the view's tag.
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutBinding2(ColorRes, view);
        }
        // For a known layout id, a wrong tag is a hard error rather than a null result. The
        // message includes the received tag to show what the view actually carried.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_account_close_0".equals(tag)) {
          // Binding class names in this table do not follow the layout names. Look a layout up by
          // its case number and tag, not by its class name; for example, HeaderBinding here backs
          // activity_account_close.
          return new HeaderBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_close is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_advert_0".equals(tag)) {
          return new ActivityAdvertBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_advert is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_agency_center_0".equals(tag)) {
          return new ActivityAgencyCenterBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_agency_center is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_box_handouts_0".equals(tag)) {
          return new HandoutBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_box_handouts is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_change_class_0".equals(tag)) {
          return new ActivityChangeClassBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_class is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/activity_change_period_time_0".equals(tag)) {
          return new ActivityChangePeriodTimeBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_period_time is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_change_study_content_0".equals(tag)) {
          return new ActivityChangeStudyContentBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_study_content is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_choose_area_0".equals(tag)) {
          return new ActivityChooseAreaBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_area is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_choose_course_0".equals(tag)) {
          return new ChangeCourseBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_course is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_course_evaluation_0".equals(tag)) {
          return new CourseEvaluationBinding2(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_evaluation is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_course_info_0".equals(tag)) {
          return new ActivityCourseInfoBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_info is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_course_intro_0".equals(tag)) {
          return new CourseIntroBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_intro is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_course_offline_0".equals(tag)) {
          return new DownloadManageBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_offline is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_course_recommend_0".equals(tag)) {
          return new WechatAddBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_recommend is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_course_scan_reslut_0".equals(tag)) {
          return new ActivityCourseScanResultBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_scan_reslut is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_course_search_0".equals(tag)) {
          return new ActivityCourseSearchBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_search is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/activity_course_search_pad_0".equals(tag)) {
          return new ActivityCourseSearchPadBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_search_pad is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/activity_course_search_phone_0".equals(tag)) {
          return new ActivityCourseSearchPhoneBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_search_phone is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/activity_custom_course_0".equals(tag)) {
          return new ActivityCustomCourseBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_course is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/activity_custom_introduce_0".equals(tag)) {
          return new ActivityCustomIntroduceBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_introduce is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/activity_download_ed_0".equals(tag)) {
          return new DownloadManageBinding2(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_ed is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/activity_download_edit_0".equals(tag)) {
          return new DownloadEditBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_edit is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/activity_download_ing_0".equals(tag)) {
          return new DownloadManageBinding3(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_ing is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/activity_download_select_0".equals(tag)) {
          return new ActivityDownloadSelectBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_select is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/activity_feed_back_0".equals(tag)) {
          return new ActivityFeedBackBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/activity_handouts_download_0".equals(tag)) {
          return new HandoutsBinding2(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_handouts_download is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/activity_handouts_preview_0".equals(tag)) {
          return new PdfViewBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_handouts_preview is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/activity_horizontal_course_info_0".equals(tag)) {
          return new ActivityHorizontalCourseInfoBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_horizontal_course_info is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/activity_listen_history_0".equals(tag)) {
          return new TabPagerBinding3(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_listen_history is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/activity_listen_report_0".equals(tag)) {
          return new ActivityListenReportBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_listen_report is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginFragmentBinding(ColorRes, view);
        }
        // A second tag under the same layout id picks a different binding class.
        // "layout-land/activity_login_0" yields LoginFormBinding, while "layout/activity_login_0"
        // (checked just above) yields LoginFragmentBinding. This is the only case that accepts two
        // tags, and both checks must stay ahead of the throw.
        if ("layout-land/activity_login_0".equals(tag)) {
          return new LoginFormBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/activity_login_old_0".equals(tag)) {
          return new OldLoginBinding2(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_old is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/activity_main_0".equals(tag)) {
          return new PadMainBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/activity_make_up_0".equals(tag)) {
          return new ActivityMakeUpBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_make_up is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/activity_my_download_0".equals(tag)) {
          return new OfflineDownloadBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_download is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/activity_my_question_0".equals(tag)) {
          return new AskListBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_question is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/activity_note_0".equals(tag)) {
          return new ActivityNoteBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_note is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/activity_note_leeson_0".equals(tag)) {
          return new ExpandRecyclerBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_note_leeson is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/activity_out_class_ai_ask_0".equals(tag)) {
          return new AiAskBinding3(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_out_class_ai_ask is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/activity_out_class_ask_0".equals(tag)) {
          return new WebAiAskBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_out_class_ask is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/activity_paipai_camera_0".equals(tag)) {
          return new ActivityPaipaiCameraBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_paipai_camera is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/activity_paipai_crop_0".equals(tag)) {
          return new CameraCropBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_paipai_crop is invalid. Received: " + tag);
      }
      case  45: {
        // This tag has "land" in its name but sits under the plain "layout/" prefix and has its
        // own id, 45. It is separate from the layout-land variant that case 33 handles.
        if ("layout/activity_paipai_crop_land_0".equals(tag)) {
          return new CropConfirmBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_paipai_crop_land is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/activity_paipai_explain_0".equals(tag)) {
          return new AiAskBinding5(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_paipai_explain is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/activity_personal_info_0".equals(tag)) {
          return new UserHeadBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/activity_personal_update_info_0".equals(tag)) {
          return new PersonalInfoBinding2(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_update_info is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/activity_phone_main_0".equals(tag)) {
          return new MainActivityBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_main is invalid. Received: " + tag);
      }
      case  50: {
        if ("layout/activity_phone_micro_player_0".equals(tag)) {
          return new ActivityPhoneMicroPlayerBinding(ColorRes, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_micro_player is invalid. Received: " + tag);
      }
    }
    // Any layoutId outside 1 to 50, such as 0 or 51, matches no case and returns null instead of
    // throwing. A caller must read null as "no binding for this id", not as a bad tag.
    return null;
  }
}

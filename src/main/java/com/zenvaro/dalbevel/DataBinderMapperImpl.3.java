package com.zenvaro.dalbevel;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.ActivityPictureCropBinding;
import app.databinding.ActivityPlayerOnlineBinding;
import app.databinding.ActivityTopCourseBinding;
import app.databinding.DialogAskSketchInputBinding;
import app.databinding.CropImageBinding;
import app.databinding.ActivityProxyApplyBinding;
import app.databinding.AiAskBinding2;
import app.databinding.DialogCallTeacherBinding;
import app.databinding.ActivityPlanApplyBinding;
import app.databinding.PwdChangeBinding2;
import app.databinding.OfficeWebBinding;
import app.databinding.DialogChangeCourseBinding;
import app.databinding.ActivityPlanApplyConfirmBinding;
import app.databinding.PwdChangeBinding4;
import app.databinding.WebOfficeBinding;
import app.databinding.DialogChangeOfflineBinding;
import app.databinding.BeforeApplyBinding;
import app.databinding.QrCodeBinding;
import app.databinding.WebViewBinding5;
import app.databinding.SeasonSwitchBinding;
import app.databinding.ActivityPlanChangeLevelBinding;
import app.databinding.HeadRecyclerBinding;
import app.databinding.BarrageSettingBinding;
import app.databinding.StateListBinding;
import app.databinding.ActivityPlanInfoBinding;
import app.databinding.UnionLoginBinding2;
import app.databinding.DialogAddWechatBinding;
import app.databinding.DialogContactAddWechatBinding;
import app.databinding.PlanHeadBinding;
import app.databinding.ScanPreviewBinding;
import app.databinding.AppBannerDialogBinding;
import app.databinding.DialogContactTeacherBinding;
import app.databinding.ActivityPlanLevelBinding;
import app.databinding.SettingsBinding2;
import app.databinding.DialogAlertNotificationBinding;
import app.databinding.PurchaseDialogBinding;
import app.databinding.ActivityPlanNeedKnowBinding;
import app.databinding.VersionNameBinding;
import app.databinding.DialogAppBannerBinding;
import app.databinding.PayDialogBinding;
import app.databinding.ClassStatusBinding;
import app.databinding.ActivityStudyRemindBinding;
import app.databinding.DialogApplyFirstDateBinding;
import app.databinding.MyRankingBinding;
import app.databinding.CameraGridBinding;
import app.databinding.DialogAreaBinding;
import app.databinding.ActivityPhonePlayerBinding;
import app.databinding.TeacherIntroBinding;
import app.databinding.RootContainerBinding;
import app.databinding.BrushPanelBinding;

/**
 * Maps a layout id plus a view's tag to the binding class for that layout. This part covers ids 51
 * to 100. Each id is paired with exactly one tag string and one binding class, and all three must
 * change together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Creates the binding for layout ids 51 to 100 after checking the view's tag.
    private final ViewDataBinding createBinding(DataBindingComponent component, View view,
                                                int layoutId, Object tag) {
        // Every case either returns a new binding or throws, so no case falls through into the
        // next one. Ids outside 51 to 100 match no case and skip the switch entirely.
        switch (layoutId) {
            // Case numbers must stay unique, because Java rejects duplicate case labels at compile
            // time. A renumbered layout therefore needs its old case moved, not copied.
            case 51: {
                // The constant is the receiver of equals, so a null tag fails the match and
                // reaches the throw instead of causing a NullPointerException. The match is exact:
                // both the "layout/" prefix and the "_0" suffix are required, and only this one
                // tag string is accepted for id 51.
                if ("layout/activity_phone_player_0".equals(tag)) {
                    return new ActivityPhonePlayerBinding(component, view);
                }
                // The tag is checked before the binding is built, so a view carrying another
                // layout's tag never gets a binding of the wrong shape. The message appends the
                // received tag, which prints as "null" when the view has none.
                throw new IllegalArgumentException("The tag for activity_phone_player is invalid. Received: " + tag);
            }
            case 52: {
                if ("layout/activity_picture_crop_0".equals(tag)) {
                    return new ActivityPictureCropBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_picture_crop is invalid. Received: " + tag);
            }
            case 53: {
                if ("layout/activity_picture_crop_land_0".equals(tag)) {
                    // Here the binding class does not follow the tag's name the way case 52 does.
                    // Lookup goes by id and tag only. Changing which class this layout gets means
                    // editing the constructor in this case and leaving the tag string alone.
                    return new CropImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_picture_crop_land is invalid. Received: " + tag);
            }
            case 54: {
                if ("layout/activity_plan_apply_0".equals(tag)) {
                    return new ActivityPlanApplyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_apply is invalid. Received: " + tag);
            }
            case 55: {
                if ("layout/activity_plan_apply_confirm_0".equals(tag)) {
                    return new ActivityPlanApplyConfirmBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_apply_confirm is invalid. Received: " + tag);
            }
            case 56: {
                if ("layout/activity_plan_apply_test_0".equals(tag)) {
                    return new BeforeApplyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_apply_test is invalid. Received: " + tag);
            }
            case 57: {
                if ("layout/activity_plan_change_level_0".equals(tag)) {
                    return new ActivityPlanChangeLevelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_change_level is invalid. Received: " + tag);
            }
            case 58: {
                if ("layout/activity_plan_info_0".equals(tag)) {
                    return new ActivityPlanInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_info is invalid. Received: " + tag);
            }
            case 59: {
                if ("layout/activity_plan_introduce_0".equals(tag)) {
                    return new PlanHeadBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_introduce is invalid. Received: " + tag);
            }
            case 60: {
                if ("layout/activity_plan_level_0".equals(tag)) {
                    return new ActivityPlanLevelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_level is invalid. Received: " + tag);
            }
            case 61: {
                if ("layout/activity_plan_need_know_0".equals(tag)) {
                    return new ActivityPlanNeedKnowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_need_know is invalid. Received: " + tag);
            }
            case 62: {
                if ("layout/activity_plan_paper_history_0".equals(tag)) {
                    return new ClassStatusBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_paper_history is invalid. Received: " + tag);
            }
            case 63: {
                if ("layout/activity_plan_ranking_list_0".equals(tag)) {
                    return new MyRankingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_ranking_list is invalid. Received: " + tag);
            }
            case 64: {
                if ("layout/activity_plan_teacher_info_0".equals(tag)) {
                    return new TeacherIntroBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_plan_teacher_info is invalid. Received: " + tag);
            }
            case 65: {
                if ("layout/activity_player_online_0".equals(tag)) {
                    return new ActivityPlayerOnlineBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_player_online is invalid. Received: " + tag);
            }
            case 66: {
                if ("layout/activity_proxy_apply_0".equals(tag)) {
                    return new ActivityProxyApplyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_proxy_apply is invalid. Received: " + tag);
            }
            case 67: {
                if ("layout/activity_pwd_change_0".equals(tag)) {
                    return new PwdChangeBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_pwd_change is invalid. Received: " + tag);
            }
            case 68: {
                if ("layout/activity_pwd_change_old_0".equals(tag)) {
                    return new PwdChangeBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_pwd_change_old is invalid. Received: " + tag);
            }
            case 69: {
                if ("layout/activity_qr_login_0".equals(tag)) {
                    return new QrCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_qr_login is invalid. Received: " + tag);
            }
            case 70: {
                if ("layout/activity_question_collection_0".equals(tag)) {
                    return new HeadRecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_question_collection is invalid. Received: " + tag);
            }
            case 71: {
                if ("layout/activity_quick_login_0".equals(tag)) {
                    return new UnionLoginBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_quick_login is invalid. Received: " + tag);
            }
            case 72: {
                if ("layout/activity_scan_0".equals(tag)) {
                    return new ScanPreviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
            }
            case 73: {
                if ("layout/activity_setting_0".equals(tag)) {
                    return new SettingsBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
            }
            case 74: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new VersionNameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case 75: {
                if ("layout/activity_study_remind_0".equals(tag)) {
                    return new ActivityStudyRemindBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_study_remind is invalid. Received: " + tag);
            }
            case 76: {
                if ("layout/activity_take_photo_0".equals(tag)) {
                    return new CameraGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_take_photo is invalid. Received: " + tag);
            }
            case 77: {
                if ("layout/activity_token_0".equals(tag)) {
                    return new RootContainerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_token is invalid. Received: " + tag);
            }
            case 78: {
                if ("layout/activity_top_course_0".equals(tag)) {
                    return new ActivityTopCourseBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_top_course is invalid. Received: " + tag);
            }
            case 79: {
                if ("layout/activity_webview_0".equals(tag)) {
                    // Cases 79 and 81 use the similarly named OfficeWebBinding and
                    // WebOfficeBinding for different tags. Keep each class paired with its own tag
                    // when editing either case.
                    return new OfficeWebBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
            }
            case 80: {
                if ("layout/activity_webview_ai_test_0".equals(tag)) {
                    return new AiAskBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_webview_ai_test is invalid. Received: " + tag);
            }
            case 81: {
                if ("layout/activity_webview_head_0".equals(tag)) {
                    return new WebOfficeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_webview_head is invalid. Received: " + tag);
            }
            case 82: {
                if ("layout/activity_webview_immersive_head_0".equals(tag)) {
                    return new WebViewBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_webview_immersive_head is invalid. Received: " + tag);
            }
            case 83: {
                if ("layout/barrage_setting_layout_0".equals(tag)) {
                    return new BarrageSettingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for barrage_setting_layout is invalid. Received: " + tag);
            }
            case 84: {
                if ("layout/dialog_add_wechat_0".equals(tag)) {
                    return new DialogAddWechatBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_add_wechat is invalid. Received: " + tag);
            }
            case 85: {
                if ("layout/dialog_ai_test_banner_0".equals(tag)) {
                    return new AppBannerDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_ai_test_banner is invalid. Received: " + tag);
            }
            case 86: {
                if ("layout/dialog_alert_notification_0".equals(tag)) {
                    return new DialogAlertNotificationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_alert_notification is invalid. Received: " + tag);
            }
            case 87: {
                if ("layout/dialog_app_banner_0".equals(tag)) {
                    return new DialogAppBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_app_banner is invalid. Received: " + tag);
            }
            case 88: {
                if ("layout/dialog_apply_first_date_0".equals(tag)) {
                    return new DialogApplyFirstDateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_apply_first_date is invalid. Received: " + tag);
            }
            case 89: {
                if ("layout/dialog_area_0".equals(tag)) {
                    return new DialogAreaBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_area is invalid. Received: " + tag);
            }
            case 90: {
                if ("layout/dialog_ask_sketch_0".equals(tag)) {
                    return new BrushPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_ask_sketch is invalid. Received: " + tag);
            }
            case 91: {
                if ("layout/dialog_ask_sketch_input_0".equals(tag)) {
                    return new DialogAskSketchInputBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_ask_sketch_input is invalid. Received: " + tag);
            }
            case 92: {
                if ("layout/dialog_call_teacher_0".equals(tag)) {
                    return new DialogCallTeacherBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_call_teacher is invalid. Received: " + tag);
            }
            case 93: {
                if ("layout/dialog_change_course_0".equals(tag)) {
                    return new DialogChangeCourseBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_change_course is invalid. Received: " + tag);
            }
            case 94: {
                if ("layout/dialog_change_offline_0".equals(tag)) {
                    return new DialogChangeOfflineBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_change_offline is invalid. Received: " + tag);
            }
            case 95: {
                if ("layout/dialog_change_season_0".equals(tag)) {
                    return new SeasonSwitchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_change_season is invalid. Received: " + tag);
            }
            case 96: {
                if ("layout/dialog_change_version_0".equals(tag)) {
                    return new StateListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_change_version is invalid. Received: " + tag);
            }
            case 97: {
                if ("layout/dialog_contact_add_wechat_0".equals(tag)) {
                    return new DialogContactAddWechatBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_contact_add_wechat is invalid. Received: " + tag);
            }
            case 98: {
                if ("layout/dialog_contact_teacher_0".equals(tag)) {
                    return new DialogContactTeacherBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_contact_teacher is invalid. Received: " + tag);
            }
            case 99: {
                if ("layout/dialog_course_buy_0".equals(tag)) {
                    return new PurchaseDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_course_buy is invalid. Received: " + tag);
            }
            case 100: {
                if ("layout/dialog_course_buy_pad_0".equals(tag)) {
                    // Cases 99 and 100 are separate ids with separate tags. A view tagged for one
                    // of them passed under the other's id throws rather than falling back to the
                    // neighbouring layout.
                    return new PayDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_course_buy_pad is invalid. Received: " + tag);
            }
        }
        // This line is reached only for ids outside 51 to 100, since every case above returns or
        // throws. An unknown id yields null rather than an exception, so callers must check for
        // null.
        return null;
    }
}

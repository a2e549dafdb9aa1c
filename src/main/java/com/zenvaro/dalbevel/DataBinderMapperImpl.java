package com.zenvaro.dalbevel;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import com.zenvaro.jd100.R;
import android.view.View;
import androidx.databinding.ViewDataBinding;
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
import app.databinding.HeadRecyclerBinding2Impl;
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
import app.databinding.ActivityPictureCropBinding;
import app.databinding.ActivityPlayerOnlineBinding;
import app.databinding.ActivityTopCourseBinding;
import app.databinding.DialogAskSketchInputBinding;
import app.databinding.CropImageBinding;
import app.databinding.ActivityProxyApplyBinding;
import app.databinding.AiAskBinding2;
import app.databinding.DialogCallTeacherBinding;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.PwdChangeBinding2;
import app.databinding.OfficeWebBinding;
import app.databinding.ListPageBindingImpl;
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
import app.databinding.CameraBinding2Impl;
import app.databinding.DialogAreaBindingImpl;
import app.databinding.ActivityPhonePlayerBinding;
import app.databinding.TeacherIntroBinding;
import app.databinding.RootContainerBinding;
import app.databinding.BrushPanelBinding;
import app.databinding.WebPageBinding7Impl;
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
import app.databinding.RecyclerBinding4Impl;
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
import app.databinding.ListHeaderBinding2Impl;
import app.databinding.DialogSpecialListBinding;
import app.databinding.CourseListBinding4;
import app.databinding.FragmentFeaturedNoteBooksBinding;
import app.databinding.FragmentPhoneMeBinding;
import app.databinding.ItemApplyFirstLearnBinding;
import app.databinding.ItemCollectionBinding;
import app.databinding.StatusWebBinding;
import app.databinding.FragmentPhoneMiniLessonPlayerCatalogBinding;
import app.databinding.ItemApplyInfoItemBinding2;
import app.databinding.ItemCourseBinding;
import app.databinding.FragmentFreeSubjectBinding;
import app.databinding.CountFilterBindingImpl;
import app.databinding.GroupTitleBinding;
import app.databinding.ItemCourseFilterBinding;
import app.databinding.LessonListBinding;
import app.databinding.FragmentPhoneWrongBookBinding;
import app.databinding.ItemApplyLevelInfoItemBinding;
import app.databinding.SingleTextBinding3;
import app.databinding.SingleRecyclerBinding;
import app.databinding.SwipeRefreshBinding;
import app.databinding.ItemApplySubjectBinding;
import app.databinding.LevelIntroBinding;
import app.databinding.RefreshListBinding3;
import app.databinding.OfficeWebBinding2;
import app.databinding.GroupTitleBinding2;
import app.databinding.ItemCourseIntroTeacherBinding2;
import app.databinding.RootBinding;
import app.databinding.FragmentWrongBookBinding;
import app.databinding.ItemAreaBindingImpl;
import app.databinding.CatalogItemBinding;
import app.databinding.FragmentMeBinding;
import app.databinding.HdAiExplainLayoutBinding;
import app.databinding.FragmentCrossCourseBinding;
import app.databinding.MyNoteBinding;
import app.databinding.AiAskBinding6;
import app.databinding.SectionPlayBinding;
import app.databinding.RecyclerBinding5;
import app.databinding.HdExampleLayoutBinding;
import app.databinding.HdItemCatalogBinding;
import app.databinding.ItemHdLevelBinding;
import app.databinding.HdInteractionBinding;
import app.databinding.HdVideoControlBinding;
import app.databinding.HdVideoStateLayoutBinding;
import app.databinding.CatalogItemBinding2;
import app.databinding.CustomContentBinding;
import app.databinding.FragmentNoteBookBinding;
import app.databinding.TcpSpeedBinding;
import app.databinding.ChangeCourseSelectItemBinding;
import app.databinding.WebViewBinding9;
import app.databinding.FragmentNoteSubjectBinding;
import app.databinding.SingleViewBinding;
import app.databinding.ClassItemBinding;
import app.databinding.WebViewBinding11;
import app.databinding.FragmentPadWrongBookBinding;
import app.databinding.ColorTextBinding;
import app.databinding.TitleVisibilityBinding;
import app.databinding.CourseLevelBinding;
import app.databinding.CoverImageBinding;
import app.databinding.CoverImageBinding2;
import app.databinding.CoverItemBinding;
import app.databinding.CrossCourseChildItemBindingImpl;
import app.databinding.CrossCourseParentBinding;
import app.databinding.PlanItemBindingImpl;
import app.databinding.CoursePlanItemBinding2Impl;
import app.databinding.CircleProgressBinding2Impl;
import app.databinding.DownloadItemBinding5;
import app.databinding.DownloadLessonBinding2;
import app.databinding.DownloadLessonBinding3;
import app.databinding.DownloadLessonItemBinding;
import app.databinding.DownloadLessonItemBinding2;
import app.databinding.DownloadLessonItemBinding3;
import app.databinding.DownloadTipBinding;
import app.databinding.ExamPointBinding;
import app.databinding.FilterTabSubjectBinding;
import app.databinding.GroupTitleBinding3;
import app.databinding.HistoryLabelBinding;
import app.databinding.HorizontalLabelBinding;
import app.databinding.HorizontalLessonItemBinding2;
import app.databinding.HorizontalLessonMoreBinding2;
import app.databinding.CourseItemBinding;
import app.databinding.KnowledgeQuizBinding;
import app.databinding.LabelBinding;
import app.databinding.LearnStepBinding;
import app.databinding.LessonItemBinding3;
import app.databinding.LessonNameBinding;
import app.databinding.LabelLessonBinding2Impl;
import app.databinding.LevelItemBinding;
import app.databinding.LevelItemBinding2;
import app.databinding.LevelNameBinding;
import app.databinding.LoadingStateBinding;
import app.databinding.MainNoteBinding;
import app.databinding.MiniLessonChildBinding;
import app.databinding.MiniLessonRootBinding;
import app.databinding.MiniLessonRootExpandBinding;
import app.databinding.MyAskBinding;
import app.databinding.NoteChildAddBinding2;
import app.databinding.NoteFilterBinding;
import app.databinding.NoteTxtBinding;
import app.databinding.OutClassAskBinding;
import app.databinding.PadWrongBookSubjectBinding;
import app.databinding.CoursePlanApplyBindingImpl;
import app.databinding.PlanFirstTrainingBinding;
import app.databinding.SecondTitleBinding;
import app.databinding.SubjectListBinding;
import app.databinding.TitleBarBinding;
import app.databinding.VoiceViewBinding;
import app.databinding.ActionHintBinding;
import app.databinding.ActionHintItemBinding;
import app.databinding.CheckBoxItemBinding;
import app.databinding.LecturerItemBinding;
import app.databinding.LessonItemBinding;
import app.databinding.LessonNodeBinding;
import app.databinding.LessonSegmentBinding;
import app.databinding.PlanExamHistoryBinding;
import app.databinding.PlanLevelBinding;
import app.databinding.CoursePlanItemBindingImpl;
import app.databinding.PlanSelectSeasonBinding;
import app.databinding.PlanTestBinding;
import app.databinding.PlanTopTipsBinding;
import app.databinding.SectionLoadingBindingImpl;
import app.databinding.PlaySpeedBinding;
import app.databinding.PreviewEmptyLevelBinding;
import app.databinding.PreviewFinalBinding;
import app.databinding.PreviewMiddleBinding;
import app.databinding.PreviewRootBinding;
import app.databinding.PreviewSectionBinding;
import app.databinding.RadioOptionBinding;
import app.databinding.RankingItemBinding2;
import app.databinding.RecommendCourseBinding;
import app.databinding.ScreenMirrorItemBinding;
import app.databinding.SearchBookBinding;
import app.databinding.DualTextBindingImpl;
import app.databinding.SearchBookPhoneBinding;
import app.databinding.SearchFilterLevelBinding;
import app.databinding.SearchFilterTextBindingImpl;
import app.databinding.SearchHotBinding;
import app.databinding.IconTextBindingImpl;
import app.databinding.SearchLessonBinding;
import app.databinding.FlexTagsBinding2Impl;
import app.databinding.SearchLessonPhoneBinding;
import app.databinding.SectionAskBinding;
import app.databinding.LevelListBindingImpl;
import app.databinding.ShareHandoutsBinding;
import app.databinding.SimpleTextBinding2;
import app.databinding.SimpleTextBinding3;
import app.databinding.SingleTextBinding7;
import app.databinding.SpecialCourseBinding;
import app.databinding.TextBinding;
import app.databinding.TextItemBinding;
import app.databinding.TextViewBinding;
import app.databinding.TitleItemBinding2;
import app.databinding.TopCourseItemBinding;
import app.databinding.TopRecommendBinding;
import app.databinding.TrainingItemBinding2;
import app.databinding.VideoResolutionItemBinding;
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
import app.databinding.TrainingPlanBindingImpl;
import app.databinding.ItemWrongBookGradeBindingImpl;
import app.databinding.JdlItemPlayCatalogBinding;
import app.databinding.JdlViewVideoControlBinding;
import app.databinding.KeyPointWebBinding;
import app.databinding.LabelCourseItemBinding;
import app.databinding.LabelLessonBinding;
import app.databinding.LayoutAgentCustomCourseHeadBinding;
import app.databinding.LayoutBottomBarBinding;
import app.databinding.LayoutCustomSelectBinding;
import app.databinding.LayoutFloatingInputBinding;
import app.databinding.LayoutPhoneTopBarBinding;
import app.databinding.ScoreDetailBindingImpl;
import app.databinding.LayoutPlanListHeader1Binding;
import app.databinding.LayoutPlanNeedBuyBinding;
import app.databinding.LayoutPlanPopupMenuBinding;
import app.databinding.LayoutPlayTeacherInfoBindingImpl;
import app.databinding.LayoutPlayToStoreBinding;
import app.databinding.LayoutPopupMenuBinding;
import app.databinding.LayoutUnagentCustomCourseHeadBinding;
import app.databinding.LoadingBinding;
import app.databinding.MicroPlayerControlBinding;
import app.databinding.NoteHeadBinding;
import app.databinding.NoteSpeechBinding;
import app.databinding.NoteTextInputBinding;
import app.databinding.PhoneItemCatalogBinding;
import app.databinding.PhoneItemCatalogLevelBinding;
import app.databinding.PlanLevelFootBtnBinding;
import app.databinding.PlayerControlBinding2;
import app.databinding.PlayerControlsBinding;
import app.databinding.ImageClickBinding;
import app.databinding.SingleTextBinding5;
import app.databinding.TabBadgeBinding;
import app.databinding.TabTitleBinding;
import app.databinding.TipBarBinding;
import app.databinding.ToggleItemBinding3;
import app.databinding.WrongBookSubjectBinding;
import app.databinding.AIAskBinding;
import app.databinding.AiAskPhotoBinding;
import app.databinding.ColorSelectBinding;
import app.databinding.GuideBinding;
import app.databinding.GuideCatalogBinding;
import app.databinding.LessonSectionBinding;
import app.databinding.OfficeBinding2;
import app.databinding.HeadStateBinding;
import app.databinding.OfficeStubBinding;
import app.databinding.PaperBinding;
import app.databinding.PopBarrageStarLayoutBinding;
import app.databinding.RecyclerBinding;
import app.databinding.RobotStateBinding;
import app.databinding.SkeletonHdRightMenuBinding;
import app.databinding.TipsWebBinding;
import app.databinding.VideoGuideBinding2;
import app.databinding.ItemHeaderBindingImpl;
import app.databinding.VideoSubtitleLayoutBinding;
import app.databinding.VideoWebViewBinding;
import app.databinding.VoiceInteractionBinding2;
import app.databinding.WebGameInteractBinding;
import app.databinding.WebViewLoadingBinding;
import app.databinding.ViewAiAskHumanBinding;
import app.databinding.ViewAiAskLlBinding;
import app.databinding.ViewAiAskSketchBinding;
import app.databinding.ViewAiAskTextInputBinding;
import app.databinding.ViewAiAskVoiceBinding;
import app.databinding.ViewBaseVideoControlBinding;
import app.databinding.ViewConfirmGuideBinding;
import app.databinding.ViewFreeCourseTopGuideBinding;
import app.databinding.ViewGuideControlBinding;
import app.databinding.ViewGuideProjectionBinding;
import app.databinding.ContainerLayoutBindingImpl;
import app.databinding.ViewHdVoiceInteractionBinding;
import app.databinding.ViewLevelGuideBinding;
import app.databinding.ViewPlanSuccessBinding;
import app.databinding.ViewSearchFilterBinding;
import app.databinding.ViewSubjectFilterGuideBinding;
import app.databinding.ViewSubtitleCorrectionTextInputBinding;
import app.databinding.PlayerControlsBinding2Impl;
import app.databinding.ViewVideoIndicatorBinding;
import app.databinding.ViewVideoPreviewBinding;
import app.databinding.ViewWebGameHudBinding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table from each data-binding layout resource id to a small integer code. It is filled once, in
 * the static initializer, when the class is first initialized, so every entry is present before
 * any code of this class reads it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource id to its binding code.
  private static final SparseIntArray internalLayoutIds = new SparseIntArray(393);

  static {
    // Codes run from 1 to 393 with no gaps or repeats, one per layout file. None is 0:
    // SparseIntArray.get returns 0 for an absent key, so a 0 result can only mean the layout has
    // no entry here. Activity layouts take codes 1 to 82.
    internalLayoutIds.put(R.layout.activity_about, 1);
    internalLayoutIds.put(R.layout.activity_account_close, 2);
    internalLayoutIds.put(R.layout.activity_advert, 3);
    internalLayoutIds.put(R.layout.activity_agency_center, 4);
    internalLayoutIds.put(R.layout.activity_box_handouts, 5);
    internalLayoutIds.put(R.layout.activity_camera, 6);
    internalLayoutIds.put(R.layout.activity_change_class, 7);
    internalLayoutIds.put(R.layout.activity_change_period_time, 8);
    internalLayoutIds.put(R.layout.activity_change_study_content, 9);
    internalLayoutIds.put(R.layout.activity_choose_area, 10);
    internalLayoutIds.put(R.layout.activity_choose_course, 11);
    internalLayoutIds.put(R.layout.activity_course_evaluation, 12);
    internalLayoutIds.put(R.layout.activity_course_info, 13);
    internalLayoutIds.put(R.layout.activity_course_intro, 14);
    internalLayoutIds.put(R.layout.activity_course_offline, 15);
    internalLayoutIds.put(R.layout.activity_course_recommend, 16);
    internalLayoutIds.put(R.layout.activity_course_scan_reslut, 17);
    // The plain, _pad and _phone search layouts are separate resources, so each needs its own
    // entry (codes 18, 19 and 20). Sharing one code would make one overwrite another wherever the
    // code is used as a key.
    internalLayoutIds.put(R.layout.activity_course_search, 18);
    internalLayoutIds.put(R.layout.activity_course_search_pad, 19);
    internalLayoutIds.put(R.layout.activity_course_search_phone, 20);
    internalLayoutIds.put(R.layout.activity_custom_course, 21);
    internalLayoutIds.put(R.layout.activity_custom_introduce, 22);
    internalLayoutIds.put(R.layout.activity_download_ed, 23);
    internalLayoutIds.put(R.layout.activity_download_edit, 24);
    internalLayoutIds.put(R.layout.activity_download_ing, 25);
    internalLayoutIds.put(R.layout.activity_download_select, 26);
    internalLayoutIds.put(R.layout.activity_feed_back, 27);
    internalLayoutIds.put(R.layout.activity_handouts_download, 28);
    internalLayoutIds.put(R.layout.activity_handouts_preview, 29);
    internalLayoutIds.put(R.layout.activity_horizontal_course_info, 30);
    internalLayoutIds.put(R.layout.activity_listen_history, 31);
    internalLayoutIds.put(R.layout.activity_listen_report, 32);
    internalLayoutIds.put(R.layout.activity_login, 33);
    internalLayoutIds.put(R.layout.activity_login_old, 34);
    internalLayoutIds.put(R.layout.activity_main, 35);
    internalLayoutIds.put(R.layout.activity_make_up, 36);
    internalLayoutIds.put(R.layout.activity_my_download, 37);
    internalLayoutIds.put(R.layout.activity_my_question, 38);
    internalLayoutIds.put(R.layout.activity_note, 39);
    internalLayoutIds.put(R.layout.activity_note_leeson, 40);
    internalLayoutIds.put(R.layout.activity_out_class_ai_ask, 41);
    internalLayoutIds.put(R.layout.activity_out_class_ask, 42);
    internalLayoutIds.put(R.layout.activity_paipai_camera, 43);
    internalLayoutIds.put(R.layout.activity_paipai_crop, 44);
    internalLayoutIds.put(R.layout.activity_paipai_crop_land, 45);
    internalLayoutIds.put(R.layout.activity_paipai_explain, 46);
    internalLayoutIds.put(R.layout.activity_personal_info, 47);
    internalLayoutIds.put(R.layout.activity_personal_update_info, 48);
    internalLayoutIds.put(R.layout.activity_phone_main, 49);
    internalLayoutIds.put(R.layout.activity_phone_micro_player, 50);
    internalLayoutIds.put(R.layout.activity_phone_player, 51);
    internalLayoutIds.put(R.layout.activity_picture_crop, 52);
    internalLayoutIds.put(R.layout.activity_picture_crop_land, 53);
    internalLayoutIds.put(R.layout.activity_plan_apply, 54);
    internalLayoutIds.put(R.layout.activity_plan_apply_confirm, 55);
    internalLayoutIds.put(R.layout.activity_plan_apply_test, 56);
    internalLayoutIds.put(R.layout.activity_plan_change_level, 57);
    internalLayoutIds.put(R.layout.activity_plan_info, 58);
    internalLayoutIds.put(R.layout.activity_plan_introduce, 59);
    internalLayoutIds.put(R.layout.activity_plan_level, 60);
    internalLayoutIds.put(R.layout.activity_plan_need_know, 61);
    internalLayoutIds.put(R.layout.activity_plan_paper_history, 62);
    internalLayoutIds.put(R.layout.activity_plan_ranking_list, 63);
    internalLayoutIds.put(R.layout.activity_plan_teacher_info, 64);
    internalLayoutIds.put(R.layout.activity_player_online, 65);
    internalLayoutIds.put(R.layout.activity_proxy_apply, 66);
    internalLayoutIds.put(R.layout.activity_pwd_change, 67);
    internalLayoutIds.put(R.layout.activity_pwd_change_old, 68);
    internalLayoutIds.put(R.layout.activity_qr_login, 69);
    internalLayoutIds.put(R.layout.activity_question_collection, 70);
    internalLayoutIds.put(R.layout.activity_quick_login, 71);
    internalLayoutIds.put(R.layout.activity_scan, 72);
    internalLayoutIds.put(R.layout.activity_setting, 73);
    internalLayoutIds.put(R.layout.activity_splash, 74);
    internalLayoutIds.put(R.layout.activity_study_remind, 75);
    internalLayoutIds.put(R.layout.activity_take_photo, 76);
    internalLayoutIds.put(R.layout.activity_token, 77);
    internalLayoutIds.put(R.layout.activity_top_course, 78);
    internalLayoutIds.put(R.layout.activity_webview, 79);
    internalLayoutIds.put(R.layout.activity_webview_ai_test, 80);
    internalLayoutIds.put(R.layout.activity_webview_head, 81);
    internalLayoutIds.put(R.layout.activity_webview_immersive_head, 82);
    // This layout has no activity_ or dialog_ prefix. It still gets code 83 because the order is
    // purely alphabetical by file name ("barrage" sorts between "activity" and "dialog"), not
    // grouped by kind of screen.
    internalLayoutIds.put(R.layout.barrage_setting_layout, 83);
    // Dialog layouts take codes 84 to 147, which is 64 entries.
    internalLayoutIds.put(R.layout.dialog_add_wechat, 84);
    internalLayoutIds.put(R.layout.dialog_ai_test_banner, 85);
    internalLayoutIds.put(R.layout.dialog_alert_notification, 86);
    internalLayoutIds.put(R.layout.dialog_app_banner, 87);
    internalLayoutIds.put(R.layout.dialog_apply_first_date, 88);
    internalLayoutIds.put(R.layout.dialog_area, 89);
    internalLayoutIds.put(R.layout.dialog_ask_sketch, 90);
    internalLayoutIds.put(R.layout.dialog_ask_sketch_input, 91);
    internalLayoutIds.put(R.layout.dialog_call_teacher, 92);
    internalLayoutIds.put(R.layout.dialog_change_course, 93);
    internalLayoutIds.put(R.layout.dialog_change_offline, 94);
    internalLayoutIds.put(R.layout.dialog_change_season, 95);
    internalLayoutIds.put(R.layout.dialog_change_version, 96);
    internalLayoutIds.put(R.layout.dialog_contact_add_wechat, 97);
    internalLayoutIds.put(R.layout.dialog_contact_teacher, 98);
    internalLayoutIds.put(R.layout.dialog_course_buy, 99);
    internalLayoutIds.put(R.layout.dialog_course_buy_pad, 100);
    internalLayoutIds.put(R.layout.dialog_course_filter, 101);
    internalLayoutIds.put(R.layout.dialog_course_info_add_wechat, 102);
    internalLayoutIds.put(R.layout.dialog_course_level, 103);
    internalLayoutIds.put(R.layout.dialog_courseinfo_active, 104);
    internalLayoutIds.put(R.layout.dialog_cross_course, 105);
    internalLayoutIds.put(R.layout.dialog_custom_report, 106);
    internalLayoutIds.put(R.layout.dialog_download_guide, 107);
    internalLayoutIds.put(R.layout.dialog_enroll_year, 108);
    internalLayoutIds.put(R.layout.dialog_evaluation, 109);
    internalLayoutIds.put(R.layout.dialog_gift_course, 110);
    internalLayoutIds.put(R.layout.dialog_hd_ask_sketch, 111);
    internalLayoutIds.put(R.layout.dialog_horizontal_level, 112);
    internalLayoutIds.put(R.layout.dialog_input_guide, 113);
    internalLayoutIds.put(R.layout.dialog_invite_ai_ask, 114);
    internalLayoutIds.put(R.layout.dialog_jdl_exit, 115);
    internalLayoutIds.put(R.layout.dialog_label_select, 116);
    internalLayoutIds.put(R.layout.dialog_mid_end_term, 117);
    internalLayoutIds.put(R.layout.dialog_next_lesson, 118);
    internalLayoutIds.put(R.layout.dialog_note_filter, 119);
    internalLayoutIds.put(R.layout.dialog_offline_tip, 120);
    internalLayoutIds.put(R.layout.dialog_pad_sale_course, 121);
    internalLayoutIds.put(R.layout.dialog_plan_first_traning, 122);
    internalLayoutIds.put(R.layout.dialog_plan_give_up, 123);
    internalLayoutIds.put(R.layout.dialog_plan_level, 124);
    internalLayoutIds.put(R.layout.dialog_plan_select_catalog, 125);
    internalLayoutIds.put(R.layout.dialog_plan_select_season, 126);
    internalLayoutIds.put(R.layout.dialog_recommend_feature, 127);
    internalLayoutIds.put(R.layout.dialog_remind_push, 128);
    internalLayoutIds.put(R.layout.dialog_remind_repeat, 129);
    internalLayoutIds.put(R.layout.dialog_remind_time, 130);
    internalLayoutIds.put(R.layout.dialog_remind_week, 131);
    internalLayoutIds.put(R.layout.dialog_sale_package_advert, 132);
    internalLayoutIds.put(R.layout.dialog_school, 133);
    internalLayoutIds.put(R.layout.dialog_screen_mirror, 134);
    internalLayoutIds.put(R.layout.dialog_search_filter, 135);
    internalLayoutIds.put(R.layout.dialog_section_filter_tip, 136);
    internalLayoutIds.put(R.layout.dialog_select_barrage_color_layout, 137);
    internalLayoutIds.put(R.layout.dialog_select_content, 138);
    internalLayoutIds.put(R.layout.dialog_share, 139);
    internalLayoutIds.put(R.layout.dialog_share_handouts, 140);
    internalLayoutIds.put(R.layout.dialog_sign_in, 141);
    internalLayoutIds.put(R.layout.dialog_special_list, 142);
    internalLayoutIds.put(R.layout.dialog_storage, 143);
    internalLayoutIds.put(R.layout.dialog_subtitle_correction, 144);
    internalLayoutIds.put(R.layout.dialog_update, 145);
    internalLayoutIds.put(R.layout.dialog_webview, 146);
    internalLayoutIds.put(R.layout.dialog_wrong_book_grade, 147);
    // Fragment layouts take codes 148 to 175, which is 28 entries.
    internalLayoutIds.put(R.layout.fragment_course, 148);
    internalLayoutIds.put(R.layout.fragment_course_free, 149);
    internalLayoutIds.put(R.layout.fragment_course_list_web, 150);
    internalLayoutIds.put(R.layout.fragment_cross_course, 151);
    internalLayoutIds.put(R.layout.fragment_custom_course, 152);
    internalLayoutIds.put(R.layout.fragment_custom_course_list, 153);
    internalLayoutIds.put(R.layout.fragment_custom_learn_v4, 154);
    internalLayoutIds.put(R.layout.fragment_custom_learn_web, 155);
    internalLayoutIds.put(R.layout.fragment_featured_note_books, 156);
    internalLayoutIds.put(R.layout.fragment_featured_wrong_book, 157);
    internalLayoutIds.put(R.layout.fragment_free_subject, 158);
    internalLayoutIds.put(R.layout.fragment_lesson_segment, 159);
    internalLayoutIds.put(R.layout.fragment_level_select, 160);
    internalLayoutIds.put(R.layout.fragment_listen_history, 161);
    internalLayoutIds.put(R.layout.fragment_listen_way_select, 162);
    internalLayoutIds.put(R.layout.fragment_me, 163);
    internalLayoutIds.put(R.layout.fragment_my_note, 164);
    internalLayoutIds.put(R.layout.fragment_my_question, 165);
    internalLayoutIds.put(R.layout.fragment_note_book, 166);
    internalLayoutIds.put(R.layout.fragment_note_subject, 167);
    internalLayoutIds.put(R.layout.fragment_pad_wrong_book, 168);
    internalLayoutIds.put(R.layout.fragment_phone_me, 169);
    internalLayoutIds.put(R.layout.fragment_phone_mini_lesson_player_catalog, 170);
    internalLayoutIds.put(R.layout.fragment_phone_player_catalog, 171);
    internalLayoutIds.put(R.layout.fragment_phone_wrong_book, 172);
    internalLayoutIds.put(R.layout.fragment_plan, 173);
    internalLayoutIds.put(R.layout.fragment_webview_home, 174);
    internalLayoutIds.put(R.layout.fragment_wrong_book, 175);
    // hd_ layouts take codes 176 to 179.
    internalLayoutIds.put(R.layout.hd_ai_explain_layout, 176);
    internalLayoutIds.put(R.layout.hd_example_layout, 177);
    internalLayoutIds.put(R.layout.hd_video_state_layout, 178);
    internalLayoutIds.put(R.layout.hd_video_tcp_loading_layout, 179);
    // item_ layouts are the largest block, codes 180 to 308, which is 129 entries. A shift in this
    // block moves every code from layout_ onward.
    internalLayoutIds.put(R.layout.item_apple_info_dividing_line, 180);
    internalLayoutIds.put(R.layout.item_apply_first_date, 181);
    internalLayoutIds.put(R.layout.item_apply_first_learn, 182);
    internalLayoutIds.put(R.layout.item_apply_info_item, 183);
    internalLayoutIds.put(R.layout.item_apply_info_title, 184);
    internalLayoutIds.put(R.layout.item_apply_level_info_item, 185);
    internalLayoutIds.put(R.layout.item_apply_subject, 186);
    internalLayoutIds.put(R.layout.item_apply_title, 187);
    internalLayoutIds.put(R.layout.item_area, 188);
    internalLayoutIds.put(R.layout.item_catalog_child, 189);
    internalLayoutIds.put(R.layout.item_catalog_layout, 190);
    internalLayoutIds.put(R.layout.item_catalog_parent, 191);
    internalLayoutIds.put(R.layout.item_change_course_adapter, 192);
    internalLayoutIds.put(R.layout.item_change_study_content, 193);
    internalLayoutIds.put(R.layout.item_change_version_adapter, 194);
    internalLayoutIds.put(R.layout.item_collection, 195);
    internalLayoutIds.put(R.layout.item_course, 196);
    internalLayoutIds.put(R.layout.item_course_filter, 197);
    internalLayoutIds.put(R.layout.item_course_info_footer, 198);
    internalLayoutIds.put(R.layout.item_course_intro_level, 199);
    internalLayoutIds.put(R.layout.item_course_intro_teacher, 200);
    internalLayoutIds.put(R.layout.item_course_lesson, 201);
    internalLayoutIds.put(R.layout.item_course_level, 202);
    internalLayoutIds.put(R.layout.item_course_scan_result, 203);
    internalLayoutIds.put(R.layout.item_cross_course_child, 204);
    internalLayoutIds.put(R.layout.item_cross_course_parent, 205);
    internalLayoutIds.put(R.layout.item_custom_applied_list, 206);
    internalLayoutIds.put(R.layout.item_custom_group_title, 207);
    internalLayoutIds.put(R.layout.item_custom_list, 208);
    internalLayoutIds.put(R.layout.item_download_course, 209);
    internalLayoutIds.put(R.layout.item_download_done, 210);
    internalLayoutIds.put(R.layout.item_download_ed, 211);
    internalLayoutIds.put(R.layout.item_download_edit, 212);
    internalLayoutIds.put(R.layout.item_download_head, 213);
    internalLayoutIds.put(R.layout.item_download_ing, 214);
    internalLayoutIds.put(R.layout.item_download_lesson, 215);
    internalLayoutIds.put(R.layout.item_exam_point, 216);
    internalLayoutIds.put(R.layout.item_first_course, 217);
    internalLayoutIds.put(R.layout.item_fliter_tab_subject, 218);
    internalLayoutIds.put(R.layout.item_group_title1, 219);
    internalLayoutIds.put(R.layout.item_handouts, 220);
    internalLayoutIds.put(R.layout.item_history_label, 221);
    internalLayoutIds.put(R.layout.item_horizontal_label, 222);
    internalLayoutIds.put(R.layout.item_horizontal_lesson_item, 223);
    internalLayoutIds.put(R.layout.item_horizontal_lesson_root_folder, 224);
    internalLayoutIds.put(R.layout.item_horizontal_level, 225);
    internalLayoutIds.put(R.layout.item_horizontal_level_dialog, 226);
    internalLayoutIds.put(R.layout.item_horizontan_lesson_more, 227);
    internalLayoutIds.put(R.layout.item_label, 228);
    internalLayoutIds.put(R.layout.item_learn_progress_interaction, 229);
    internalLayoutIds.put(R.layout.item_learn_progress_step, 230);
    internalLayoutIds.put(R.layout.item_level_catalog, 231);
    internalLayoutIds.put(R.layout.item_listen_history_item, 232);
    internalLayoutIds.put(R.layout.item_main_note, 233);
    internalLayoutIds.put(R.layout.item_mini_lesson_child, 234);
    internalLayoutIds.put(R.layout.item_mini_lesson_root, 235);
    internalLayoutIds.put(R.layout.item_mini_lesson_root_expand, 236);
    internalLayoutIds.put(R.layout.item_mini_lesson_title, 237);
    internalLayoutIds.put(R.layout.item_my_ask, 238);
    internalLayoutIds.put(R.layout.item_my_note, 239);
    internalLayoutIds.put(R.layout.item_note_child_add, 240);
    internalLayoutIds.put(R.layout.item_note_child_img, 241);
    internalLayoutIds.put(R.layout.item_note_child_text, 242);
    internalLayoutIds.put(R.layout.item_note_filter, 243);
    internalLayoutIds.put(R.layout.item_note_parent, 244);
    internalLayoutIds.put(R.layout.item_note_txt, 245);
    internalLayoutIds.put(R.layout.item_out_class_ask, 246);
    internalLayoutIds.put(R.layout.item_pad_wrong_book_subject, 247);
    internalLayoutIds.put(R.layout.item_phone_my_note, 248);
    internalLayoutIds.put(R.layout.item_plan_course_signup_select, 249);
    internalLayoutIds.put(R.layout.item_plan_first_training, 250);
    internalLayoutIds.put(R.layout.item_plan_group_title, 251);
    internalLayoutIds.put(R.layout.item_plan_level, 252);
    internalLayoutIds.put(R.layout.item_plan_list, 253);
    internalLayoutIds.put(R.layout.item_plan_paper_list, 254);
    internalLayoutIds.put(R.layout.item_plan_ranking_list, 255);
    internalLayoutIds.put(R.layout.item_plan_select_season, 256);
    internalLayoutIds.put(R.layout.item_plan_teacher, 257);
    internalLayoutIds.put(R.layout.item_plan_teacher_empty, 258);
    internalLayoutIds.put(R.layout.item_plan_test, 259);
    internalLayoutIds.put(R.layout.item_plan_top_tips, 260);
    internalLayoutIds.put(R.layout.item_plan_training_list, 261);
    internalLayoutIds.put(R.layout.item_play_catalog, 262);
    internalLayoutIds.put(R.layout.item_play_resolution, 263);
    internalLayoutIds.put(R.layout.item_play_speed, 264);
    internalLayoutIds.put(R.layout.item_preivew_final, 265);
    internalLayoutIds.put(R.layout.item_preview_emtpy_level, 266);
    internalLayoutIds.put(R.layout.item_preview_middle, 267);
    internalLayoutIds.put(R.layout.item_preview_root, 268);
    internalLayoutIds.put(R.layout.item_preview_section, 269);
    internalLayoutIds.put(R.layout.item_recommend_course, 270);
    internalLayoutIds.put(R.layout.item_remind_repeat, 271);
    internalLayoutIds.put(R.layout.item_remind_week, 272);
    internalLayoutIds.put(R.layout.item_screen_mirror, 273);
    internalLayoutIds.put(R.layout.item_search_book, 274);
    internalLayoutIds.put(R.layout.item_search_book_pad, 275);
    internalLayoutIds.put(R.layout.item_search_book_phone, 276);
    internalLayoutIds.put(R.layout.item_search_filter_header, 277);
    internalLayoutIds.put(R.layout.item_search_filter_header_pad, 278);
    internalLayoutIds.put(R.layout.item_search_filter_header_small, 279);
    internalLayoutIds.put(R.layout.item_search_filter_header_small_pad, 280);
    internalLayoutIds.put(R.layout.item_search_filter_level, 281);
    internalLayoutIds.put(R.layout.item_search_filter_level_pad, 282);
    internalLayoutIds.put(R.layout.item_search_filter_text, 283);
    internalLayoutIds.put(R.layout.item_search_head, 284);
    internalLayoutIds.put(R.layout.item_search_head_pad, 285);
    internalLayoutIds.put(R.layout.item_search_hot, 286);
    internalLayoutIds.put(R.layout.item_search_hot_pad, 287);
    internalLayoutIds.put(R.layout.item_search_lesson, 288);
    internalLayoutIds.put(R.layout.item_search_lesson_pad, 289);
    internalLayoutIds.put(R.layout.item_search_lesson_phone, 290);
    internalLayoutIds.put(R.layout.item_section_ask, 291);
    internalLayoutIds.put(R.layout.item_segment_child, 292);
    internalLayoutIds.put(R.layout.item_segment_middle, 293);
    internalLayoutIds.put(R.layout.item_segment_parent, 294);
    internalLayoutIds.put(R.layout.item_select, 295);
    internalLayoutIds.put(R.layout.item_select_title, 296);
    internalLayoutIds.put(R.layout.item_share_handouts, 297);
    internalLayoutIds.put(R.layout.item_special_course, 298);
    internalLayoutIds.put(R.layout.item_top_course, 299);
    internalLayoutIds.put(R.layout.item_top_recommend, 300);
    internalLayoutIds.put(R.layout.item_training, 301);
    internalLayoutIds.put(R.layout.item_unauth_cross_course_child, 302);
    internalLayoutIds.put(R.layout.item_unauth_cross_course_parent, 303);
    internalLayoutIds.put(R.layout.item_user_center_grid, 304);
    internalLayoutIds.put(R.layout.item_user_center_title, 305);
    internalLayoutIds.put(R.layout.item_wrong_book_grade, 306);
    internalLayoutIds.put(R.layout.item_wrong_book_grade_group, 307);
    internalLayoutIds.put(R.layout.item_wrong_book_subject, 308);
    // jdl_ layouts take codes 309 to 311.
    internalLayoutIds.put(R.layout.jdl_activity_player, 309);
    internalLayoutIds.put(R.layout.jdl_item_play_catalog, 310);
    internalLayoutIds.put(R.layout.jdl_view_video_control, 311);
    // The remaining layouts, from key_ through view_, take codes 312 to 393 in alphabetical order.
    internalLayoutIds.put(R.layout.key_remind_note, 312);
    internalLayoutIds.put(R.layout.layout_agent_custom_course_head, 313);
    internalLayoutIds.put(R.layout.layout_ask_help, 314);
    internalLayoutIds.put(R.layout.layout_bottom_bar, 315);
    internalLayoutIds.put(R.layout.layout_common_empty, 316);
    internalLayoutIds.put(R.layout.layout_course_tab, 317);
    internalLayoutIds.put(R.layout.layout_custom_select, 318);
    internalLayoutIds.put(R.layout.layout_detail_gift_course, 319);
    internalLayoutIds.put(R.layout.layout_dialog_agreement, 320);
    internalLayoutIds.put(R.layout.layout_example_state, 321);
    internalLayoutIds.put(R.layout.layout_floating_input, 322);
    internalLayoutIds.put(R.layout.layout_head, 323);
    internalLayoutIds.put(R.layout.layout_key_point_test, 324);
    internalLayoutIds.put(R.layout.layout_learn_guide_bubble, 325);
    internalLayoutIds.put(R.layout.layout_micro_bottom_bar, 326);
    internalLayoutIds.put(R.layout.layout_phone_micro_video_control, 327);
    internalLayoutIds.put(R.layout.layout_phone_play_catalog_title, 328);
    internalLayoutIds.put(R.layout.layout_phone_play_right_menu, 329);
    internalLayoutIds.put(R.layout.layout_phone_top_bar, 330);
    internalLayoutIds.put(R.layout.layout_phone_video_control, 331);
    internalLayoutIds.put(R.layout.layout_plan_introduce, 332);
    internalLayoutIds.put(R.layout.layout_plan_list_header1, 333);
    internalLayoutIds.put(R.layout.layout_plan_list_header2, 334);
    internalLayoutIds.put(R.layout.layout_plan_need_buy, 335);
    internalLayoutIds.put(R.layout.layout_plan_popup_menu, 336);
    internalLayoutIds.put(R.layout.layout_play_teacher_info, 337);
    internalLayoutIds.put(R.layout.layout_play_to_store, 338);
    internalLayoutIds.put(R.layout.layout_popup_height_light, 339);
    internalLayoutIds.put(R.layout.layout_popup_menu, 340);
    internalLayoutIds.put(R.layout.layout_tab_item, 341);
    internalLayoutIds.put(R.layout.layout_unagent_custom_course_head, 342);
    internalLayoutIds.put(R.layout.layout_view_search_empty, 343);
    internalLayoutIds.put(R.layout.layout_view_state_error, 344);
    internalLayoutIds.put(R.layout.note_head, 345);
    internalLayoutIds.put(R.layout.note_speech, 346);
    internalLayoutIds.put(R.layout.note_text_input, 347);
    internalLayoutIds.put(R.layout.phone_item_catalog, 348);
    internalLayoutIds.put(R.layout.phone_item_catalog_level, 349);
    internalLayoutIds.put(R.layout.plan_level_foot_btn, 350);
    internalLayoutIds.put(R.layout.pop_barrage_star_layout, 351);
    internalLayoutIds.put(R.layout.select_color_item_layout, 352);
    internalLayoutIds.put(R.layout.skeleton_hd_right_menu, 353);
    internalLayoutIds.put(R.layout.state_recyclerview, 354);
    internalLayoutIds.put(R.layout.video_subtitle_layout, 355);
    internalLayoutIds.put(R.layout.video_webview, 356);
    internalLayoutIds.put(R.layout.view_ai_ask_guide, 357);
    internalLayoutIds.put(R.layout.view_ai_ask_human, 358);
    internalLayoutIds.put(R.layout.view_ai_ask_ll, 359);
    // A _stub layout is its own resource, distinct from view_ai_ask_ll above. It keeps a separate
    // code (360 against 359) even though the names differ only by the suffix.
    internalLayoutIds.put(R.layout.view_ai_ask_ll_stub, 360);
    internalLayoutIds.put(R.layout.view_ai_ask_photo, 361);
    internalLayoutIds.put(R.layout.view_ai_ask_sketch, 362);
    internalLayoutIds.put(R.layout.view_ai_ask_text_input, 363);
    internalLayoutIds.put(R.layout.view_ai_ask_voice, 364);
    internalLayoutIds.put(R.layout.view_base_video_control, 365);
    internalLayoutIds.put(R.layout.view_catalog_layout, 366);
    internalLayoutIds.put(R.layout.view_click_lesson_guide, 367);
    internalLayoutIds.put(R.layout.view_confirm_guide, 368);
    internalLayoutIds.put(R.layout.view_free_course_top_guide, 369);
    internalLayoutIds.put(R.layout.view_guide_catalog, 370);
    internalLayoutIds.put(R.layout.view_guide_control, 371);
    internalLayoutIds.put(R.layout.view_guide_projection, 372);
    internalLayoutIds.put(R.layout.view_hd_speed_play, 373);
    internalLayoutIds.put(R.layout.view_hd_voice_interaction, 374);
    internalLayoutIds.put(R.layout.view_hd_web_game_interact, 375);
    internalLayoutIds.put(R.layout.view_level_guide, 376);
    internalLayoutIds.put(R.layout.view_office, 377);
    // view_office_stub (378) follows the same rule, with a code of its own next to view_office
    // (377).
    internalLayoutIds.put(R.layout.view_office_stub, 378);
    internalLayoutIds.put(R.layout.view_paper, 379);
    internalLayoutIds.put(R.layout.view_plan_success, 380);
    internalLayoutIds.put(R.layout.view_search_filter, 381);
    internalLayoutIds.put(R.layout.view_search_filter_pad, 382);
    internalLayoutIds.put(R.layout.view_subject_filter_guide, 383);
    internalLayoutIds.put(R.layout.view_subtitle_correction_text_input, 384);
    internalLayoutIds.put(R.layout.view_video_control, 385);
    internalLayoutIds.put(R.layout.view_video_guide, 386);
    internalLayoutIds.put(R.layout.view_video_guide_stub, 387);
    internalLayoutIds.put(R.layout.view_video_indicator, 388);
    internalLayoutIds.put(R.layout.view_video_note, 400);
    internalLayoutIds.put(R.layout.view_video_intraction, 389);
    internalLayoutIds.put(R.layout.view_video_paper_stub, 390);
    internalLayoutIds.put(R.layout.view_video_preview, 391);
    internalLayoutIds.put(R.layout.view_voice_interact_stub, 392);
    // Last entry. Its code, 393, equals the initial capacity given to the SparseIntArray, so all
    // entries fit without the backing arrays growing. A 394th entry would make SparseIntArray
    // resize itself, which changes no lookup result.
    internalLayoutIds.put(R.layout.view_web_game_hud, 393);
    internalLayoutIds.put(R.layout.layout_play_teacher_introduce, 394);
    internalLayoutIds.put(R.layout.view_ai_ask_robot, 395);
    internalLayoutIds.put(R.layout.view_hd_immediate, 396);
    // The older pad player's layouts (ui/hdplayer).
    internalLayoutIds.put(R.layout.hd_item_catalog, 397);
    internalLayoutIds.put(R.layout.item_hd_level, 398);
    internalLayoutIds.put(R.layout.fragment_interactive, 442);
    internalLayoutIds.put(R.layout.layout_hd_play_right_menu, 443);
    internalLayoutIds.put(R.layout.fragment_hd_player_catalog, 444);
    internalLayoutIds.put(R.layout.view_hd_interaction, 399);
    internalLayoutIds.put(R.layout.view_hd_video_control, 401);
    internalLayoutIds.put(R.layout.activity_latest_listen, 402);
    internalLayoutIds.put(R.layout.activity_questionnair, 403);
    internalLayoutIds.put(R.layout.activity_coupon_advert, 404);
    internalLayoutIds.put(R.layout.layout_coupon_activity, 405);
    internalLayoutIds.put(R.layout.layout_get_coupon, 406);
    internalLayoutIds.put(R.layout.layout_remind_coupon, 407);
    internalLayoutIds.put(R.layout.layout_remind_get_coupon, 408);
    internalLayoutIds.put(R.layout.dialog_coupon_exit_video, 409);
    internalLayoutIds.put(R.layout.layout_recommend_dealer, 410);
    internalLayoutIds.put(R.layout.activity_custom_learn, 411);
    internalLayoutIds.put(R.layout.dialog_select_subject, 412);
    internalLayoutIds.put(R.layout.item_select_subject, 413);
    internalLayoutIds.put(R.layout.layout_horizontal_teacher_introduce, 414);
    internalLayoutIds.put(R.layout.dialog_receive_jdl, 415);
    internalLayoutIds.put(R.layout.activity_download_learning_guidance, 416);
    internalLayoutIds.put(R.layout.layout_m_bottom_bar, 417);
    internalLayoutIds.put(R.layout.do_example_tip_layout, 418);
    internalLayoutIds.put(R.layout.dialog_listen_auth, 419);
    internalLayoutIds.put(R.layout.activity_webview_tbs, 420);
    internalLayoutIds.put(R.layout.activity_webview_tbs_head, 421);
    internalLayoutIds.put(R.layout.view_video_ask, 440);
    internalLayoutIds.put(R.layout.view_video_interactive, 441);
    internalLayoutIds.put(R.layout.layout_evaluation_submit, 445);
  }

  /**
   * Maps numeric layout ids to binding classes. Each id accepts only the exact tag strings listed in
   * its case, so a layout added to the switch needs both its id and its exact tag.
   */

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
          return new HeadRecyclerBinding2Impl(ColorRes, view);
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
          return new app.databinding.DownloadBindingImpl(ColorRes, view);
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

  /**
   * Maps a layout id plus a view's tag to the binding class for that layout. This part covers ids 51
   * to 100. Each id is paired with exactly one tag string and one binding class, and all three must
   * change together.
   */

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
                    return new ProfileHeaderBindingImpl(component, view);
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
                    return new CameraBinding2Impl(component, view);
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
                    return new DialogAreaBindingImpl(component, view);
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
                    return new ListPageBindingImpl(component, view);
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

  // Maps a layout id and tag to the matching generated binding for each dialog and fragment layout.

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
          return new WebPageBinding7Impl(component, view);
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
          return new RecyclerBinding4Impl(component, view);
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
          return new ListHeaderBinding2Impl(component, view);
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

  /**
   * Maps layout ids to their generated binding classes. Each id handled here is tied to one tag
   * string and one binding class. Changing any one of the three without the others makes binding
   * that layout throw instead of building a different class.
   */
  /**
   * Builds the binding for layout ids 151 to 200 after checking the view's tag;
   * returns null for any other id.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Every case either returns or throws, so no case falls through to the next one. An id from
    // 151 to 200 with a wrong tag never reaches the null return at the end.
    switch(internalId)   {
        case  151: {
          // The string literal is the receiver of equals, so a null tag just fails this check and
          // ends in the IllegalArgumentException below rather than a NullPointerException. For
          // example, id 151 with tag "layout/fragment_cross_course_0" yields a
          // FragmentCrossCourseBinding, while the same id with a null tag throws with "Received:
          // null".
          if ("layout/fragment_cross_course_0".equals(tag)) {
            return new FragmentCrossCourseBinding(bindingComponent, view);
          }
          // Any tag other than the one above, including the tag of another layout in this range,
          // lands here. The view and the id then disagree, and throwing reports that mismatch with
          // the received tag in the message.
          throw new IllegalArgumentException("The tag for fragment_cross_course is invalid. Received: " + tag);
        }
        case  152: {
          if ("layout/fragment_custom_course_0".equals(tag)) {
            // The binding class name does not follow the layout name here: fragment_custom_course
            // is bound by CourseListBinding4. Many cases below do the same, so find a case by its
            // tag string, not by the class name.
            return new CourseListBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_course is invalid. Received: " + tag);
        }
        case  153: {
          if ("layout/fragment_custom_course_list_0".equals(tag)) {
            return new CustomContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_course_list is invalid. Received: " + tag);
        }
        case  154: {
          if ("layout/fragment_custom_learn_v4_0".equals(tag)) {
            // WebViewBinding9 here and WebViewBinding11 in the next case are separate classes.
            // Each accepts only its own layout's tag, so swapping them between ids 154 and 155
            // breaks both.
            return new WebViewBinding9(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_learn_v4 is invalid. Received: " + tag);
        }
        case  155: {
          if ("layout/fragment_custom_learn_web_0".equals(tag)) {
            return new WebViewBinding11(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_learn_web is invalid. Received: " + tag);
        }
        case  156: {
          if ("layout/fragment_featured_note_books_0".equals(tag)) {
            return new FragmentFeaturedNoteBooksBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_featured_note_books is invalid. Received: " + tag);
        }
        case  157: {
          if ("layout/fragment_featured_wrong_book_0".equals(tag)) {
            // fragment_featured_wrong_book is bound by StatusWebBinding, not by a class named
            // after the layout. Code that casts the result must use this class.
            return new StatusWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_featured_wrong_book is invalid. Received: " + tag);
        }
        case  158: {
          if ("layout/fragment_free_subject_0".equals(tag)) {
            return new FragmentFreeSubjectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_subject is invalid. Received: " + tag);
        }
        case  159: {
          if ("layout/fragment_lesson_segment_0".equals(tag)) {
            return new LessonListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lesson_segment is invalid. Received: " + tag);
        }
        case  160: {
          if ("layout/fragment_level_select_0".equals(tag)) {
            return new SingleRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_level_select is invalid. Received: " + tag);
        }
        case  161: {
          if ("layout/fragment_listen_history_0".equals(tag)) {
            return new RefreshListBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_listen_history is invalid. Received: " + tag);
        }
        case  162: {
          if ("layout/fragment_listen_way_select_0".equals(tag)) {
            // fragment_listen_way_select is bound by RootBinding, and only a view tagged
            // "layout/fragment_listen_way_select_0" passes.
            return new RootBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_listen_way_select is invalid. Received: " + tag);
        }
        case  163: {
          // Tags are matched whole. For id 163, a view tagged "layout/fragment_phone_me_0" fails
          // here and throws, because that tag only passes under id 169 below.
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  164: {
          if ("layout/fragment_my_note_0".equals(tag)) {
            return new MyNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_note is invalid. Received: " + tag);
        }
        case  165: {
          if ("layout/fragment_my_question_0".equals(tag)) {
            return new RecyclerBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_question is invalid. Received: " + tag);
        }
        case  166: {
          if ("layout/fragment_note_book_0".equals(tag)) {
            return new FragmentNoteBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_book is invalid. Received: " + tag);
        }
        case  167: {
          if ("layout/fragment_note_subject_0".equals(tag)) {
            return new FragmentNoteSubjectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_subject is invalid. Received: " + tag);
        }
        case  168: {
          if ("layout/fragment_pad_wrong_book_0".equals(tag)) {
            return new FragmentPadWrongBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pad_wrong_book is invalid. Received: " + tag);
        }
        case  169: {
          if ("layout/fragment_phone_me_0".equals(tag)) {
            return new FragmentPhoneMeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_me is invalid. Received: " + tag);
        }
        case  170: {
          if ("layout/fragment_phone_mini_lesson_player_catalog_0".equals(tag)) {
            return new FragmentPhoneMiniLessonPlayerCatalogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_mini_lesson_player_catalog is invalid. Received: " + tag);
        }
        case  171: {
          if ("layout/fragment_phone_player_catalog_0".equals(tag)) {
            return new CountFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_player_catalog is invalid. Received: " + tag);
        }
        case  172: {
          if ("layout/fragment_phone_wrong_book_0".equals(tag)) {
            return new FragmentPhoneWrongBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_wrong_book is invalid. Received: " + tag);
        }
        case  173: {
          if ("layout/fragment_plan_0".equals(tag)) {
            // fragment_plan is bound by SwipeRefreshBinding. The class name gives no hint of the
            // layout, so the tag string is the only link between them.
            return new SwipeRefreshBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plan is invalid. Received: " + tag);
        }
        case  174: {
          if ("layout/fragment_webview_home_0".equals(tag)) {
            return new OfficeWebBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview_home is invalid. Received: " + tag);
        }
        case  175: {
          if ("layout/fragment_wrong_book_0".equals(tag)) {
            return new FragmentWrongBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wrong_book is invalid. Received: " + tag);
        }
        case  176: {
          if ("layout/hd_ai_explain_layout_0".equals(tag)) {
            return new HdAiExplainLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hd_ai_explain_layout is invalid. Received: " + tag);
        }
        case  177: {
          if ("layout/hd_example_layout_0".equals(tag)) {
            // hd_example_layout is the older pad player's example page (HdExampleLayout), the
            // only screen that inflates it.
            return new HdExampleLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hd_example_layout is invalid. Received: " + tag);
        }
        case  178: {
          if ("layout/hd_video_state_layout_0".equals(tag)) {
            return new HdVideoStateLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hd_video_state_layout is invalid. Received: " + tag);
        }
        case  179: {
          if ("layout/hd_video_tcp_loading_layout_0".equals(tag)) {
            return new TcpSpeedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hd_video_tcp_loading_layout is invalid. Received: " + tag);
        }
        case  180: {
          if ("layout/item_apple_info_dividing_line_0".equals(tag)) {
            // The tag must match this exact spelling, "item_apple_info_dividing_line", since
            // equals compares every character. A tag spelled "item_apply_info_dividing_line" would
            // fail and throw.
            return new SingleViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apple_info_dividing_line is invalid. Received: " + tag);
        }
        case  181: {
          if ("layout/item_apply_first_date_0".equals(tag)) {
            // item_apply_first_date is bound by ColorTextBinding; the neighbouring apply layouts
            // each have their own class, so they cannot share one case.
            return new ColorTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apply_first_date is invalid. Received: " + tag);
        }
        case  182: {
          if ("layout/item_apply_first_learn_0".equals(tag)) {
            return new ItemApplyFirstLearnBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apply_first_learn is invalid. Received: " + tag);
        }
        case  183: {
          if ("layout/item_apply_info_item_0".equals(tag)) {
            return new ItemApplyInfoItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apply_info_item is invalid. Received: " + tag);
        }
        case  184: {
          if ("layout/item_apply_info_title_0".equals(tag)) {
            // item_apply_info_title uses GroupTitleBinding, while item_apply_title at id 187 uses
            // GroupTitleBinding2. The two are not interchangeable even though both are group
            // titles by name.
            return new GroupTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apply_info_title is invalid. Received: " + tag);
        }
        case  185: {
          if ("layout/item_apply_level_info_item_0".equals(tag)) {
            return new ItemApplyLevelInfoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apply_level_info_item is invalid. Received: " + tag);
        }
        case  186: {
          if ("layout/item_apply_subject_0".equals(tag)) {
            return new ItemApplySubjectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apply_subject is invalid. Received: " + tag);
        }
        case  187: {
          if ("layout/item_apply_title_0".equals(tag)) {
            return new GroupTitleBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apply_title is invalid. Received: " + tag);
        }
        case  188: {
          if ("layout/item_area_0".equals(tag)) {
            return new ItemAreaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_area is invalid. Received: " + tag);
        }
        case  189: {
          if ("layout/item_catalog_child_0".equals(tag)) {
            return new CatalogItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_catalog_child is invalid. Received: " + tag);
        }
        case  190: {
          if ("layout/item_catalog_layout_0".equals(tag)) {
            return new SectionPlayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_catalog_layout is invalid. Received: " + tag);
        }
        case  191: {
          if ("layout/item_catalog_parent_0".equals(tag)) {
            return new CatalogItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_catalog_parent is invalid. Received: " + tag);
        }
        case  192: {
          if ("layout/item_change_course_adapter_0".equals(tag)) {
            return new ChangeCourseSelectItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_change_course_adapter is invalid. Received: " + tag);
        }
        case  193: {
          if ("layout/item_change_study_content_0".equals(tag)) {
            return new ClassItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_change_study_content is invalid. Received: " + tag);
        }
        case  194: {
          if ("layout/item_change_version_adapter_0".equals(tag)) {
            return new TitleVisibilityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_change_version_adapter is invalid. Received: " + tag);
        }
        case  195: {
          if ("layout/item_collection_0".equals(tag)) {
            return new ItemCollectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_collection is invalid. Received: " + tag);
        }
        case  196: {
          if ("layout/item_course_0".equals(tag)) {
            return new ItemCourseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course is invalid. Received: " + tag);
        }
        case  197: {
          if ("layout/item_course_filter_0".equals(tag)) {
            return new ItemCourseFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_filter is invalid. Received: " + tag);
        }
        case  198: {
          if ("layout/item_course_info_footer_0".equals(tag)) {
            return new SingleTextBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_info_footer is invalid. Received: " + tag);
        }
        case  199: {
          if ("layout/item_course_intro_level_0".equals(tag)) {
            return new LevelIntroBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_intro_level is invalid. Received: " + tag);
        }
        case  200: {
          if ("layout/item_course_intro_teacher_0".equals(tag)) {
            return new ItemCourseIntroTeacherBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_intro_teacher is invalid. Received: " + tag);
        }
    }
    // Reached only for ids outside 151 to 200. For those ids the method returns null instead of
    // throwing, so a null result means this method has no binding for the id, not that a tag check
    // failed.
    return null;
  }

  /**
   * Maps a layout id to the ViewDataBinding class for that layout. The method shown answers only for
   * ids 201 to 250 and returns null for anything else.
   */

  // Creates the binding for layout ids 201 to 250 once the view's tag matches the layout.
  private final ViewDataBinding createBinding201To250(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    // Every id from 201 through 250 has its own case, so inside that range the result is either a
    // new binding or an exception, never null. The ids run in the alphabetical order of the layout
    // names, from item_course_lesson at 201 to item_plan_first_training at 250.
    switch(localizedLayoutId) {
      // Each case follows one pattern: the expected tag is "layout/" plus the layout name plus
      // "_0". The literal is the receiver of equals, so a null tag compares false instead of
      // throwing NullPointerException. For example, id 228 with tag "layout/item_label_0" yields a
      // LabelBinding. Id 228 with tag "layout/item_label_1", null, or any other value goes to the
      // throw.
      case 201: {
        if ("layout/item_course_lesson_0".equals(tag)) {
          // A fresh binding is built on each call. Nothing in this method caches or reuses one for
          // the same view.
          return new LabelLessonBinding2Impl(bindingComponent, view);
        }
        // The message names the layout without the "layout/" prefix and "_0" suffix, then appends
        // the tag actually received. That tag prints as "null" when the view carried none. A
        // mismatch means the view's tag does not belong to the layout this id refers to, so no
        // binding is built for it.
        throw new IllegalArgumentException("The tag for item_course_lesson is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/item_course_level_0".equals(tag)) {
          return new CourseLevelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_level is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/item_course_scan_result_0".equals(tag)) {
          return new CourseItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_scan_result is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/item_cross_course_child_0".equals(tag)) {
          return new CrossCourseChildItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cross_course_child is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/item_cross_course_parent_0".equals(tag)) {
          return new CrossCourseParentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cross_course_parent is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/item_custom_applied_list_0".equals(tag)) {
          return new PlanItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_applied_list is invalid. Received: " + tag);
      }
      // The binding class is chosen per case, not derived from the layout name:
      // item_custom_group_title maps to TitleBarBinding. When changing a case, keep the tag
      // literal, the message name and the constructed class consistent by hand. Nothing here
      // checks that they agree.
      case 207: {
        if ("layout/item_custom_group_title_0".equals(tag)) {
          return new TitleBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_group_title is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/item_custom_list_0".equals(tag)) {
          return new CoursePlanItemBinding2Impl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_list is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/item_download_course_0".equals(tag)) {
          return new DownloadLessonItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_course is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/item_download_done_0".equals(tag)) {
          return new DownloadTipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_done is invalid. Received: " + tag);
      }
      // Numbered suffixes are separate classes, not interchangeable ones. item_download_course,
      // item_download_ed and item_download_ing build DownloadLessonItemBinding,
      // DownloadLessonItemBinding2 and DownloadLessonItemBinding3 respectively. Swapping one for
      // another would pair a view with a binding meant for a different layout.
      case 211: {
        if ("layout/item_download_ed_0".equals(tag)) {
          return new DownloadLessonItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_ed is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/item_download_edit_0".equals(tag)) {
          return new DownloadLessonBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_edit is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/item_download_head_0".equals(tag)) {
          return new CircleProgressBinding2Impl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_head is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/item_download_ing_0".equals(tag)) {
          return new DownloadLessonItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_ing is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/item_download_lesson_0".equals(tag)) {
          return new DownloadLessonBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_download_lesson is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/item_exam_point_0".equals(tag)) {
          return new ExamPointBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exam_point is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/item_first_course_0".equals(tag)) {
          return new SubjectListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_first_course is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/item_fliter_tab_subject_0".equals(tag)) {
          return new FilterTabSubjectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fliter_tab_subject is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/item_group_title1_0".equals(tag)) {
          return new GroupTitleBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_group_title1 is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/item_handouts_0".equals(tag)) {
          return new DownloadItemBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_handouts is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/item_history_label_0".equals(tag)) {
          return new HistoryLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_history_label is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/item_horizontal_label_0".equals(tag)) {
          return new HorizontalLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_label is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/item_horizontal_lesson_item_0".equals(tag)) {
          return new HorizontalLessonItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_lesson_item is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/item_horizontal_lesson_root_folder_0".equals(tag)) {
          return new LessonNameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_lesson_root_folder is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/item_horizontal_level_0".equals(tag)) {
          return new LevelItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_level is invalid. Received: " + tag);
      }
      case 226: {
        if ("layout/item_horizontal_level_dialog_0".equals(tag)) {
          return new LevelItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_level_dialog is invalid. Received: " + tag);
      }
      case 227: {
        if ("layout/item_horizontan_lesson_more_0".equals(tag)) {
          return new HorizontalLessonMoreBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontan_lesson_more is invalid. Received: " + tag);
      }
      case 228: {
        if ("layout/item_label_0".equals(tag)) {
          return new LabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_label is invalid. Received: " + tag);
      }
      // Another pairing where the class name differs from the layout name:
      // item_learn_progress_interaction builds a LoadingStateBinding. The same holds for cases
      // such as 237, 242 and 248.
      case 229: {
        if ("layout/item_learn_progress_interaction_0".equals(tag)) {
          return new LoadingStateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_learn_progress_interaction is invalid. Received: " + tag);
      }
      case 230: {
        if ("layout/item_learn_progress_step_0".equals(tag)) {
          return new LearnStepBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_learn_progress_step is invalid. Received: " + tag);
      }
      case 231: {
        if ("layout/item_level_catalog_0".equals(tag)) {
          return new LevelNameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_level_catalog is invalid. Received: " + tag);
      }
      case 232: {
        if ("layout/item_listen_history_item_0".equals(tag)) {
          return new LessonItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_listen_history_item is invalid. Received: " + tag);
      }
      case 233: {
        if ("layout/item_main_note_0".equals(tag)) {
          return new MainNoteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_main_note is invalid. Received: " + tag);
      }
      case 234: {
        if ("layout/item_mini_lesson_child_0".equals(tag)) {
          return new MiniLessonChildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mini_lesson_child is invalid. Received: " + tag);
      }
      case 235: {
        if ("layout/item_mini_lesson_root_0".equals(tag)) {
          return new MiniLessonRootBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mini_lesson_root is invalid. Received: " + tag);
      }
      case 236: {
        if ("layout/item_mini_lesson_root_expand_0".equals(tag)) {
          return new MiniLessonRootExpandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mini_lesson_root_expand is invalid. Received: " + tag);
      }
      case 237: {
        if ("layout/item_mini_lesson_title_0".equals(tag)) {
          return new KnowledgeQuizBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mini_lesson_title is invalid. Received: " + tag);
      }
      case 238: {
        if ("layout/item_my_ask_0".equals(tag)) {
          return new MyAskBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_ask is invalid. Received: " + tag);
      }
      case 239: {
        if ("layout/item_my_note_0".equals(tag)) {
          return new CoverItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_note is invalid. Received: " + tag);
      }
      case 240: {
        if ("layout/item_note_child_add_0".equals(tag)) {
          return new NoteChildAddBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_note_child_add is invalid. Received: " + tag);
      }
      case 241: {
        if ("layout/item_note_child_img_0".equals(tag)) {
          return new CoverImageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_note_child_img is invalid. Received: " + tag);
      }
      case 242: {
        if ("layout/item_note_child_text_0".equals(tag)) {
          return new VoiceViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_note_child_text is invalid. Received: " + tag);
      }
      case 243: {
        if ("layout/item_note_filter_0".equals(tag)) {
          return new NoteFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_note_filter is invalid. Received: " + tag);
      }
      case 244: {
        if ("layout/item_note_parent_0".equals(tag)) {
          return new SecondTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_note_parent is invalid. Received: " + tag);
      }
      case 245: {
        if ("layout/item_note_txt_0".equals(tag)) {
          return new NoteTxtBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_note_txt is invalid. Received: " + tag);
      }
      case 246: {
        if ("layout/item_out_class_ask_0".equals(tag)) {
          return new OutClassAskBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_out_class_ask is invalid. Received: " + tag);
      }
      case 247: {
        if ("layout/item_pad_wrong_book_subject_0".equals(tag)) {
          return new PadWrongBookSubjectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pad_wrong_book_subject is invalid. Received: " + tag);
      }
      case 248: {
        if ("layout/item_phone_my_note_0".equals(tag)) {
          return new CoverImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_phone_my_note is invalid. Received: " + tag);
      }
      case 249: {
        if ("layout/item_plan_course_signup_select_0".equals(tag)) {
          return new CoursePlanApplyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_course_signup_select is invalid. Received: " + tag);
      }
      case 250: {
        if ("layout/item_plan_first_training_0".equals(tag)) {
          return new PlanFirstTrainingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_first_training is invalid. Received: " + tag);
      }
      // Reached only for ids below 201 or above 250. Null here signals that the id is outside this
      // range, as opposed to the exception thrown for a known id with the wrong tag.
      default:
        return null;
    }
  }

  /**
   * Layout-to-binding lookup for data binding. Each layout id is accepted only together with the
   * root tag of that one layout. Any other tag for a known id is an error, not a fallback.
   */
  /*
   * Maps layout indices 251 to 300 to their generated binding classes,
   * checking each layout tag.
   */
  private final ViewDataBinding createLayoutBinding(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Every case either returns or throws, so control never falls through to the next label.
    // Inserting a case without its throw would let a bad tag reach the following layout's check.
    switch(layoutId) {
      // Example: id 251 with tag "layout/item_plan_group_title_0" yields a TitleItemBinding2. The
      // same id with any other tag, null included, throws.
      case 251:{
        // The literal is the receiver of equals, so a null tag compares false instead of raising a
        // NullPointerException. It then reaches the throw and is reported as "Received: null".
        // Only the "layout/" folder with suffix "_0" is accepted, so a tag for this id from any
        // other resource folder also throws.
        if ("layout/item_plan_group_title_0".equals(tag)) {
          // Binding class names do not follow the layout names (item_plan_group_title builds
          // TitleItemBinding2). Renaming either side means updating the literal here, not deriving
          // it from the class.
          return new TitleItemBinding2(component, view);
        }
        // The message drops the "layout/" prefix and "_0" suffix, so it names the layout file
        // rather than echoing the expected tag.
        throw new IllegalArgumentException("The tag for item_plan_group_title is invalid. Received: " + tag);
      }
      case 252:{
        if ("layout/item_plan_level_0".equals(tag)) {
          return new PlanLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_level is invalid. Received: " + tag);
      }
      case 253:{
        if ("layout/item_plan_list_0".equals(tag)) {
          return new CoursePlanItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_list is invalid. Received: " + tag);
      }
      case 254:{
        if ("layout/item_plan_paper_list_0".equals(tag)) {
          return new PlanExamHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_paper_list is invalid. Received: " + tag);
      }
      case 255:{
        if ("layout/item_plan_ranking_list_0".equals(tag)) {
          return new RankingItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_ranking_list is invalid. Received: " + tag);
      }
      case 256:{
        if ("layout/item_plan_select_season_0".equals(tag)) {
          return new PlanSelectSeasonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_select_season is invalid. Received: " + tag);
      }
      case 257:{
        if ("layout/item_plan_teacher_0".equals(tag)) {
          return new LecturerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_teacher is invalid. Received: " + tag);
      }
      // item_plan_teacher_empty gets its own TextBinding instead of reusing the item_plan_teacher
      // binding. The two ids are not interchangeable even though they sit side by side.
      case 258:{
        if ("layout/item_plan_teacher_empty_0".equals(tag)) {
          return new TextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_teacher_empty is invalid. Received: " + tag);
      }
      case 259:{
        if ("layout/item_plan_test_0".equals(tag)) {
          return new PlanTestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_test is invalid. Received: " + tag);
      }
      case 260:{
        if ("layout/item_plan_top_tips_0".equals(tag)) {
          return new PlanTopTipsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_top_tips is invalid. Received: " + tag);
      }
      case 261:{
        if ("layout/item_plan_training_list_0".equals(tag)) {
          return new TrainingItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_training_list is invalid. Received: " + tag);
      }
      case 262:{
        if ("layout/item_play_catalog_0".equals(tag)) {
          return new SectionLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_catalog is invalid. Received: " + tag);
      }
      case 263:{
        if ("layout/item_play_resolution_0".equals(tag)) {
          return new VideoResolutionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_resolution is invalid. Received: " + tag);
      }
      case 264:{
        if ("layout/item_play_speed_0".equals(tag)) {
          return new PlaySpeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_speed is invalid. Received: " + tag);
      }
      case 265:{
        // Tags are compared character for character against the layout name as spelled here.
        // Renaming this layout requires changing the literal and the message together, or every
        // inflation of it will throw.
        if ("layout/item_preivew_final_0".equals(tag)) {
          return new PreviewFinalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_preivew_final is invalid. Received: " + tag);
      }
      case 266:{
        // Same rule as above: this literal and its message must track the layout file name exactly
        // as written.
        if ("layout/item_preview_emtpy_level_0".equals(tag)) {
          return new PreviewEmptyLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_preview_emtpy_level is invalid. Received: " + tag);
      }
      case 267:{
        if ("layout/item_preview_middle_0".equals(tag)) {
          return new PreviewMiddleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_preview_middle is invalid. Received: " + tag);
      }
      case 268:{
        if ("layout/item_preview_root_0".equals(tag)) {
          return new PreviewRootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_preview_root is invalid. Received: " + tag);
      }
      case 269:{
        if ("layout/item_preview_section_0".equals(tag)) {
          return new PreviewSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_preview_section is invalid. Received: " + tag);
      }
      case 270:{
        if ("layout/item_recommend_course_0".equals(tag)) {
          return new RecommendCourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend_course is invalid. Received: " + tag);
      }
      case 271:{
        if ("layout/item_remind_repeat_0".equals(tag)) {
          return new RadioOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remind_repeat is invalid. Received: " + tag);
      }
      case 272:{
        if ("layout/item_remind_week_0".equals(tag)) {
          return new CheckBoxItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remind_week is invalid. Received: " + tag);
      }
      case 273:{
        if ("layout/item_screen_mirror_0".equals(tag)) {
          return new ScreenMirrorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_screen_mirror is invalid. Received: " + tag);
      }
      // Ids 274 to 276 are three separate layouts (plain, pad, phone), each with its own binding
      // class. A view tagged for the pad layout that arrives under id 274 throws rather than being
      // bound with the pad binding.
      case 274:{
        if ("layout/item_search_book_0".equals(tag)) {
          return new SearchBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_book is invalid. Received: " + tag);
      }
      case 275:{
        if ("layout/item_search_book_pad_0".equals(tag)) {
          return new DualTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_book_pad is invalid. Received: " + tag);
      }
      case 276:{
        if ("layout/item_search_book_phone_0".equals(tag)) {
          return new SearchBookPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_book_phone is invalid. Received: " + tag);
      }
      // The filter headers map to four unrelated text bindings, one per layout. The plain and pad
      // variants do not share a binding class, so each id must stay paired with its own
      // constructor.
      case 277:{
        if ("layout/item_search_filter_header_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_header is invalid. Received: " + tag);
      }
      case 278:{
        if ("layout/item_search_filter_header_pad_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_header_pad is invalid. Received: " + tag);
      }
      case 279:{
        if ("layout/item_search_filter_header_small_0".equals(tag)) {
          return new SimpleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_header_small is invalid. Received: " + tag);
      }
      case 280:{
        if ("layout/item_search_filter_header_small_pad_0".equals(tag)) {
          return new SimpleTextBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_header_small_pad is invalid. Received: " + tag);
      }
      case 281:{
        if ("layout/item_search_filter_level_0".equals(tag)) {
          return new SearchFilterLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_level is invalid. Received: " + tag);
      }
      case 282:{
        if ("layout/item_search_filter_level_pad_0".equals(tag)) {
          return new SearchFilterLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_level_pad is invalid. Received: " + tag);
      }
      case 283:{
        if ("layout/item_search_filter_text_0".equals(tag)) {
          return new SearchFilterTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_text is invalid. Received: " + tag);
      }
      case 284:{
        if ("layout/item_search_head_0".equals(tag)) {
          return new ActionHintItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_head is invalid. Received: " + tag);
      }
      case 285:{
        if ("layout/item_search_head_pad_0".equals(tag)) {
          return new ActionHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_head_pad is invalid. Received: " + tag);
      }
      case 286:{
        if ("layout/item_search_hot_0".equals(tag)) {
          return new SearchHotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_hot is invalid. Received: " + tag);
      }
      case 287:{
        // The search head layouts use the ActionHint bindings. Plain maps to ActionHintItemBinding
        // and pad to ActionHintBinding, the reverse of what the shorter name might suggest, so
        // keep the pairing as written.
        if ("layout/item_search_hot_pad_0".equals(tag)) {
          return new IconTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_hot_pad is invalid. Received: " + tag);
      }
      case 288:{
        if ("layout/item_search_lesson_0".equals(tag)) {
          return new SearchLessonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_lesson is invalid. Received: " + tag);
      }
      case 289:{
        if ("layout/item_search_lesson_pad_0".equals(tag)) {
          return new FlexTagsBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_lesson_pad is invalid. Received: " + tag);
      }
      case 290:{
        if ("layout/item_search_lesson_phone_0".equals(tag)) {
          return new SearchLessonPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_lesson_phone is invalid. Received: " + tag);
      }
      case 291:{
        if ("layout/item_section_ask_0".equals(tag)) {
          return new SectionAskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section_ask is invalid. Received: " + tag);
      }
      case 292:{
        if ("layout/item_segment_child_0".equals(tag)) {
          return new LessonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_segment_child is invalid. Received: " + tag);
      }
      case 293:{
        if ("layout/item_segment_middle_0".equals(tag)) {
          return new LessonSegmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_segment_middle is invalid. Received: " + tag);
      }
      case 294:{
        if ("layout/item_segment_parent_0".equals(tag)) {
          return new LessonNodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_segment_parent is invalid. Received: " + tag);
      }
      case 295:{
        if ("layout/item_select_0".equals(tag)) {
          return new LevelListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select is invalid. Received: " + tag);
      }
      case 296:{
        if ("layout/item_select_title_0".equals(tag)) {
          return new SingleTextBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_title is invalid. Received: " + tag);
      }
      case 297:{
        if ("layout/item_share_handouts_0".equals(tag)) {
          return new ShareHandoutsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_handouts is invalid. Received: " + tag);
      }
      case 298:{
        if ("layout/item_special_course_0".equals(tag)) {
          return new SpecialCourseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_special_course is invalid. Received: " + tag);
      }
      case 299:{
        if ("layout/item_top_course_0".equals(tag)) {
          return new TopCourseItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_course is invalid. Received: " + tag);
      }
      // 300 is the highest id handled in this switch. A new layout appended after it needs its own
      // case here, with a matching tag check and throw.
      case 300:{
        if ("layout/item_top_recommend_0".equals(tag)) {
          return new TopRecommendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_recommend is invalid. Received: " + tag);
      }
      // Ids outside 251 to 300 return null instead of throwing. Null here means this switch has no
      // entry for the id, while a known id with a wrong tag is always an exception.
      default:
        return null;
    }
  }

  /**
   * Maps a data binding layout id to the generated binding class for that layout. Each id pairs with
   * exactly one layout name and one binding class, and the name is checked against the root view's
   * tag before the binding is built.
   */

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
          return new TrainingPlanBindingImpl(component, view);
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
          return new ItemWrongBookGradeBindingImpl(component, view);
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
          return new ScoreDetailBindingImpl(component, new View[]{view});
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
          // layout_plan_list_header2 builds ImageClickBinding (a DualLayoutBinding, as CoursePlanFragment
          // reads it), while header1 in case 333 has a class named after its layout. The two headers
          // are not interchangeable despite their similar names.
          return new ImageClickBinding(component, view);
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
          return new LayoutPlayTeacherInfoBindingImpl(component, view);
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
  /**
   * These are not R.layout values but 1-based local ids used only inside this class, and the
   * helper method for an id is chosen by (id - 1) / 50. For example, 332 falls in group 6, and 351
   * to 393 fall in group 7.
   */
  private static final int LAYOUT_LAYOUTPLANINTRODUCE = 332;

  private static final int LAYOUT_POPBARRAGESTARLAYOUT = 351;

  private static final int LAYOUT_SELECTCOLORITEMLAYOUT = 352;

  private static final int LAYOUT_SKELETONHDRIGHTMENU = 353;

  private static final int LAYOUT_STATERECYCLERVIEW = 354;

  private static final int LAYOUT_VIDEOSUBTITLELAYOUT = 355;

  private static final int LAYOUT_VIDEOWEBVIEW = 356;

  private static final int LAYOUT_VIEWAIASKGUIDE = 357;

  private static final int LAYOUT_VIEWAIASKHUMAN = 358;

  private static final int LAYOUT_VIEWAIASKLL = 359;

  private static final int LAYOUT_VIEWAIASKLLSTUB = 360;

  private static final int LAYOUT_VIEWAIASKPHOTO = 361;

  private static final int LAYOUT_VIEWAIASKSKETCH = 362;

  private static final int LAYOUT_VIEWAIASKTEXTINPUT = 363;

  private static final int LAYOUT_VIEWAIASKVOICE = 364;

  private static final int LAYOUT_VIEWBASEVIDEOCONTROL = 365;

  private static final int LAYOUT_VIEWCATALOGLAYOUT = 366;

  private static final int LAYOUT_VIEWCLICKLESSONGUIDE = 367;

  private static final int LAYOUT_VIEWCONFIRMGUIDE = 368;

  private static final int LAYOUT_VIEWFREECOURSETOPGUIDE = 369;

  private static final int LAYOUT_VIEWGUIDECATALOG = 370;

  private static final int LAYOUT_VIEWGUIDECONTROL = 371;

  private static final int LAYOUT_VIEWGUIDEPROJECTION = 372;

  private static final int LAYOUT_VIEWHDSPEEDPLAY = 373;

  private static final int LAYOUT_VIEWHDVOICEINTERACTION = 374;

  private static final int LAYOUT_VIEWHDWEBGAMEINTERACT = 375;

  private static final int LAYOUT_VIEWLEVELGUIDE = 376;

  private static final int LAYOUT_VIEWOFFICE = 377;

  private static final int LAYOUT_VIEWOFFICESTUB = 378;

  private static final int LAYOUT_VIEWPAPER = 379;

  private static final int LAYOUT_VIEWPLANSUCCESS = 380;

  private static final int LAYOUT_VIEWSEARCHFILTER = 381;

  private static final int LAYOUT_VIEWSEARCHFILTERPAD = 382;

  private static final int LAYOUT_VIEWSUBJECTFILTERGUIDE = 383;

  private static final int LAYOUT_VIEWSUBTITLECORRECTIONTEXTINPUT = 384;

  private static final int LAYOUT_VIEWVIDEOCONTROL = 385;

  private static final int LAYOUT_VIEWVIDEOGUIDE = 386;

  private static final int LAYOUT_VIEWVIDEOGUIDESTUB = 387;

  private static final int LAYOUT_VIEWVIDEOINDICATOR = 388;

  private static final int LAYOUT_VIEWVIDEOINTRACTION = 389;

  private static final int LAYOUT_VIEWVIDEOPAPERSTUB = 390;

  private static final int LAYOUT_VIEWVIDEOPREVIEW = 391;

  private static final int LAYOUT_VIEWVOICEINTERACTSTUB = 392;

  private static final int LAYOUT_VIEWWEBGAMEHUD = 393;

  /**
   * Handles local ids 351 to 400, the eighth block of 50. The caller has already rejected a null
   * tag. Ids in this range with no case return null.
   */
  private final ViewDataBinding createBindingGroup7(DataBindingComponent component, View view, int layoutId,
      Object tag) {
    switch(layoutId) {
      case  LAYOUT_POPBARRAGESTARLAYOUT: {
        // The root view's tag must be exactly "layout/<name>_0". Any other value means the view
        // was not inflated from this layout, and an exception is thrown instead of building a
        // binding on the wrong hierarchy.
        if ("layout/pop_barrage_star_layout_0".equals(tag)) {
          return new PopBarrageStarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_barrage_star_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTCOLORITEMLAYOUT: {
        if ("layout/select_color_item_layout_0".equals(tag)) {
          // The binding class name does not follow the layout name here, so locate a layout's
          // binding by its tag string, not by its class name.
          return new ColorSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_color_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SKELETONHDRIGHTMENU: {
        if ("layout/skeleton_hd_right_menu_0".equals(tag)) {
          return new SkeletonHdRightMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_hd_right_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_STATERECYCLERVIEW: {
        if ("layout/state_recyclerview_0".equals(tag)) {
          return new RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for state_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSUBTITLELAYOUT: {
        if ("layout/video_subtitle_layout_0".equals(tag)) {
          return new VideoSubtitleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_subtitle_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOWEBVIEW: {
        if ("layout/video_webview_0".equals(tag)) {
          return new VideoWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKGUIDE: {
        if ("layout/view_ai_ask_guide_0".equals(tag)) {
          // The class name again differs from the layout name, so view_ai_ask_guide is bound by
          // RobotStateBinding.
          return new RobotStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKHUMAN: {
        if ("layout/view_ai_ask_human_0".equals(tag)) {
          return new ViewAiAskHumanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_human is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKLL: {
        if ("layout/view_ai_ask_ll_0".equals(tag)) {
          return new ViewAiAskLlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_ll is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKLLSTUB: {
        if ("layout/view_ai_ask_ll_stub_0".equals(tag)) {
          return new AIAskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_ll_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKPHOTO: {
        if ("layout/view_ai_ask_photo_0".equals(tag)) {
          return new AiAskPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKSKETCH: {
        if ("layout/view_ai_ask_sketch_0".equals(tag)) {
          return new ViewAiAskSketchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_sketch is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKTEXTINPUT: {
        if ("layout/view_ai_ask_text_input_0".equals(tag)) {
          return new ViewAiAskTextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_text_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKVOICE: {
        if ("layout/view_ai_ask_voice_0".equals(tag)) {
          return new ViewAiAskVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBASEVIDEOCONTROL: {
        if ("layout/view_base_video_control_0".equals(tag)) {
          return new ViewBaseVideoControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_base_video_control is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCATALOGLAYOUT: {
        if ("layout/view_catalog_layout_0".equals(tag)) {
          return new LessonSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_catalog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLICKLESSONGUIDE: {
        if ("layout/view_click_lesson_guide_0".equals(tag)) {
          return new GuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_click_lesson_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFIRMGUIDE: {
        if ("layout/view_confirm_guide_0".equals(tag)) {
          return new ViewConfirmGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirm_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFREECOURSETOPGUIDE: {
        if ("layout/view_free_course_top_guide_0".equals(tag)) {
          return new ViewFreeCourseTopGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_free_course_top_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDECATALOG: {
        if ("layout/view_guide_catalog_0".equals(tag)) {
          return new GuideCatalogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDECONTROL: {
        if ("layout/view_guide_control_0".equals(tag)) {
          return new ViewGuideControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_control is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDEPROJECTION: {
        if ("layout/view_guide_projection_0".equals(tag)) {
          return new ViewGuideProjectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_projection is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHDSPEEDPLAY: {
        if ("layout/view_hd_speed_play_0".equals(tag)) {
          return new ContainerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_speed_play is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHDVOICEINTERACTION: {
        if ("layout/view_hd_voice_interaction_0".equals(tag)) {
          return new ViewHdVoiceInteractionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_voice_interaction is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHDWEBGAMEINTERACT: {
        if ("layout/view_hd_web_game_interact_0".equals(tag)) {
          return new WebGameInteractBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_web_game_interact is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLEVELGUIDE: {
        if ("layout/view_level_guide_0".equals(tag)) {
          return new ViewLevelGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_level_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWOFFICE: {
        if ("layout/view_office_0".equals(tag)) {
          return new HeadStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_office is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWOFFICESTUB: {
        if ("layout/view_office_stub_0".equals(tag)) {
          return new OfficeStubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_office_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAPER: {
        if ("layout/view_paper_0".equals(tag)) {
          // view_paper is bound by WebViewLoadingBinding, not by PaperBinding. PaperBinding is
          // used for view_video_paper_stub below.
          return new WebViewLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_paper is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLANSUCCESS: {
        if ("layout/view_plan_success_0".equals(tag)) {
          return new ViewPlanSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_plan_success is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHFILTER: {
        if ("layout/view_search_filter_0".equals(tag)) {
          return new ViewSearchFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHFILTERPAD: {
        if ("layout/view_search_filter_pad_0".equals(tag)) {
          return new ViewSearchFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_filter_pad is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUBJECTFILTERGUIDE: {
        if ("layout/view_subject_filter_guide_0".equals(tag)) {
          return new ViewSubjectFilterGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_subject_filter_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUBTITLECORRECTIONTEXTINPUT: {
        if ("layout/view_subtitle_correction_text_input_0".equals(tag)) {
          return new ViewSubtitleCorrectionTextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_subtitle_correction_text_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOCONTROL: {
        if ("layout/view_video_control_0".equals(tag)) {
          return new PlayerControlsBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_control is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOGUIDE: {
        if ("layout/view_video_guide_0".equals(tag)) {
          return new VideoGuideBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOGUIDESTUB: {
        if ("layout/view_video_guide_stub_0".equals(tag)) {
          return new ItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_guide_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOINDICATOR: {
        if ("layout/view_video_indicator_0".equals(tag)) {
          return new ViewVideoIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_indicator is invalid. Received: " + tag);
      }
      case  400: {
        if ("layout/view_video_note_0".equals(tag)) {
          return new app.databinding.ViewVideoNoteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_note is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOINTRACTION: {
        if ("layout/view_video_intraction_0".equals(tag)) {
          return new TipsWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_intraction is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOPAPERSTUB: {
        if ("layout/view_video_paper_stub_0".equals(tag)) {
          return new PaperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_paper_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOPREVIEW: {
        if ("layout/view_video_preview_0".equals(tag)) {
          return new ViewVideoPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVOICEINTERACTSTUB: {
        if ("layout/view_voice_interact_stub_0".equals(tag)) {
          return new VoiceInteractionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_voice_interact_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWWEBGAMEHUD: {
        if ("layout/view_web_game_hud_0".equals(tag)) {
          // This binding's constructor takes a View[], so the single root is wrapped in a
          // one-element array. The same layout is also accepted by the View[] overload of
          // getDataBinder, and both paths must build the same class.
          return new ViewWebGameHudBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_web_game_hud is invalid. Received: " + tag);
      }
      case  394: {
        if ("layout/layout_play_teacher_introduce_0".equals(tag)) {
          return new app.databinding.LayoutPlayTeacherIntroduceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_play_teacher_introduce is invalid. Received: " + tag);
      }
      case  395: {
        if ("layout/view_ai_ask_robot_0".equals(tag)) {
          return new app.databinding.ViewAiAskRobotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_robot is invalid. Received: " + tag);
      }
      case  396: {
        if ("layout/view_hd_immediate_0".equals(tag)) {
          return new app.databinding.ViewHdImmediateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_immediate is invalid. Received: " + tag);
      }
      case  397: {
        if ("layout/hd_item_catalog_0".equals(tag)) {
          return new HdItemCatalogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hd_item_catalog is invalid. Received: " + tag);
      }
      case  398: {
        if ("layout/item_hd_level_0".equals(tag)) {
          return new ItemHdLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hd_level is invalid. Received: " + tag);
      }
      case  442: {
        if ("layout/fragment_interactive_0".equals(tag)) {
          return new app.databinding.FragmentInteractiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_interactive is invalid. Received: " + tag);
      }
      case  443: {
        if ("layout/layout_hd_play_right_menu_0".equals(tag)) {
          return new app.databinding.HdPlayRightMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_hd_play_right_menu is invalid. Received: " + tag);
      }
      case  444: {
        if ("layout/fragment_hd_player_catalog_0".equals(tag)) {
          return new app.databinding.HdPlayerCatalogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hd_player_catalog is invalid. Received: " + tag);
      }
      case  399: {
        if ("layout/view_hd_interaction_0".equals(tag)) {
          return new HdInteractionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_interaction is invalid. Received: " + tag);
      }
      case  401: {
        if ("layout/view_hd_video_control_0".equals(tag)) {
          return new HdVideoControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_video_control is invalid. Received: " + tag);
      }
      case  402: {
        if ("layout/activity_latest_listen_0".equals(tag)) {
          return new app.databinding.LatestListenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_latest_listen is invalid. Received: " + tag);
      }
      case  403: {
        if ("layout/activity_questionnair_0".equals(tag)) {
          return new app.databinding.QuestionnaireBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_questionnair is invalid. Received: " + tag);
      }
      case  404: {
        if ("layout/activity_coupon_advert_0".equals(tag)) {
          return new app.databinding.ActivityCouponAdvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon_advert is invalid. Received: " + tag);
      }
      case  405: {
        if ("layout/layout_coupon_activity_0".equals(tag)) {
          return new app.databinding.LayoutCouponActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_coupon_activity is invalid. Received: " + tag);
      }
      case  406: {
        if ("layout/layout_get_coupon_0".equals(tag)) {
          return new app.databinding.LayoutGetCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_get_coupon is invalid. Received: " + tag);
      }
      case  407: {
        if ("layout/layout_remind_coupon_0".equals(tag)) {
          return new app.databinding.LayoutRemindCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_remind_coupon is invalid. Received: " + tag);
      }
      case  408: {
        if ("layout/layout_remind_get_coupon_0".equals(tag)) {
          return new app.databinding.LayoutRemindGetCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_remind_get_coupon is invalid. Received: " + tag);
      }
      case  409: {
        if ("layout/dialog_coupon_exit_video_0".equals(tag)) {
          return new app.databinding.DialogCouponExitVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_coupon_exit_video is invalid. Received: " + tag);
      }
      case  410: {
        if ("layout/layout_recommend_dealer_0".equals(tag)) {
          return new app.databinding.RecommendDealerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recommend_dealer is invalid. Received: " + tag);
      }
      case  411: {
        if ("layout/activity_custom_learn_0".equals(tag)) {
          return new app.databinding.ActivityCustomLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_learn is invalid. Received: " + tag);
      }
      case  412: {
        if ("layout/dialog_select_subject_0".equals(tag)) {
          return new app.databinding.DialogSelectSubjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_subject is invalid. Received: " + tag);
      }
      case  413: {
        if ("layout/item_select_subject_0".equals(tag)) {
          return new app.databinding.ItemSelectSubjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_subject is invalid. Received: " + tag);
      }
      case  414: {
        if ("layout/layout_horizontal_teacher_introduce_0".equals(tag)) {
          return new app.databinding.TeacherLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_horizontal_teacher_introduce is invalid. Received: " + tag);
      }
      case  415: {
        if ("layout/dialog_receive_jdl_0".equals(tag)) {
          return new bindings.DialogReceiveJdlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_receive_jdl is invalid. Received: " + tag);
      }
      case  416: {
        if ("layout/activity_download_learning_guidance_0".equals(tag)) {
          return new bindings.ActivityDownloadLearningGuidanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_learning_guidance is invalid. Received: " + tag);
      }
      case  417: {
        if ("layout/layout_m_bottom_bar_0".equals(tag)) {
          return new databinding.LayoutMBottomBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_m_bottom_bar is invalid. Received: " + tag);
      }
      case  418: {
        if ("layout/do_example_tip_layout_0".equals(tag)) {
          return new app.databinding.DoExampleTipLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for do_example_tip_layout is invalid. Received: " + tag);
      }
      case  419: {
        if ("layout/dialog_listen_auth_0".equals(tag)) {
          return new w7.DialogListenAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_listen_auth is invalid. Received: " + tag);
      }
      case  420: {
        if ("layout/activity_webview_tbs_0".equals(tag)) {
          return new app.databinding.ActivityWebviewTbsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview_tbs is invalid. Received: " + tag);
      }
      case  421: {
        if ("layout/activity_webview_tbs_head_0".equals(tag)) {
          return new app.databinding.ActivityWebviewTbsHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview_tbs_head is invalid. Received: " + tag);
      }
      case  440: {
        if ("layout/view_video_ask_0".equals(tag)) {
          return new app.databinding.ViewVideoAskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_ask is invalid. Received: " + tag);
      }
      case  441: {
        if ("layout/view_video_interactive_0".equals(tag)) {
          return new app.databinding.ViewVideoInteractiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_interactive is invalid. Received: " + tag);
      }
      case  445: {
        if ("layout/layout_evaluation_submit_0".equals(tag)) {
          return new app.databinding.LayoutEvaluationSubmitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_evaluation_submit is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id in 351 to 450 that has no case. The null lets the caller treat
    // the layout as unhandled rather than fail.
    return null;
  }

  /**
   * Returns the mappers of the library modules, so layouts that those modules declare can also be
   * bound. The capacity of 7 equals the number of adds. A new module with data-binding layouts
   * needs its mapper added here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.canhub.cropper.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zenvaro.dialog.DataBinderMapperImpl());
    result.add(new com.zenvaro.loadingdialog.DataBinderMapperImpl());
    result.add(new com.zenvaro.navigation.DataBinderMapperImpl());
    result.add(new com.zenvaro.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId this module does not register yields 0 and falls through to return null.
    int localizedLayoutId = internalLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the single root view's tag is read. A null tag is fatal because every case decides by
      // comparing against the tag string.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 ids per helper method
      switch((localizedLayoutId - 1) / 50) {
        // Worked numbers: local id 1 gives 0 / 50 = 0, id 50 gives 49 / 50 = 0, id 51 gives 50 /
        // 50 = 1, and id 393 gives 392 / 50 = 7.
        case 0: {
          return getViewDataBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBinding(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBindingForLayout(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return createBinding201To250(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return createLayoutBinding(component, view, localizedLayoutId, tag);
        }
        case 6: {
          return createLayoutBinding3(component, view, localizedLayoutId, tag);
        }
        // Group 7 covers local ids 351 to 400, which holds everything from
        // LAYOUT_POPBARRAGESTARLAYOUT through LAYOUT_VIEWWEBGAMEHUD.
        case 7:
        // Local ids 401 to 500 (the older pad player's video control and the layouts mapped after it) fall in groups 8 and 9; group 7's method holds their cases.
        case 8:
        case 9: {
          return createBindingGroup7(component, view, localizedLayoutId, tag);
        }
      }
    }
    // A null result means this mapper does not know the layout, so the lookup can move on to
    // another mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array yields null rather than an exception, because there is no view to
    // read a tag from.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = internalLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are passed to the
      // binding without inspection.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This overload switches on the local id directly rather than by group of 50. Only the two
      // layouts below are bound from a View[], and any other registered layout returns null here.
      switch(localizedLayoutId) {
        // layout_plan_introduce (id 332) is bound only through this View[] path. A single view
        // carrying this id goes to the group 6 helper instead.
        case  LAYOUT_LAYOUTPLANINTRODUCE: {
          if ("layout/layout_plan_introduce_0".equals(tag)) {
            return new ScoreDetailBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_plan_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWEBGAMEHUD: {
          if ("layout/view_web_game_hud_0".equals(tag)) {
            return new ViewWebGameHudBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_web_game_hud is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /** Names of the bindable variables by BR id (BR holds them as public int constants). */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>();

    static {
      for (java.lang.reflect.Field field : com.zenvaro.jd100.BR.class.getFields()) {
        try {
          sKeys.put(field.getInt(null), field.getName());
        } catch (IllegalAccessException ignored) {
          // public static constants are always readable
        }
      }
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers must treat 0 as "not
    // found".
    if (tag == null) {
      return 0;
    }
    // The tag key has the same "layout/<name>_0" form as the tags checked above. A missing key
    // gives a null Integer, which becomes 0 rather than being unboxed.
    Integer tmpVal = LayoutIdHolder.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }


  /** Maps layout tag names to their layout resource ids. */
  private static class LayoutIdHolder {
    /**
     * Holds one entry per put below, 394 in all. HashMap treats the argument as a minimum table
     * size and rounds it up to 512 buckets, with a resize threshold of 512 × 0.75 = 384. The 385th
     * put therefore doubles the table to 1024 once while the static block runs. The capacity
     * affects only that growth, never which keys the map accepts. get returns null for a tag not
     * listed here, and a caller that unboxes that result straight into an int throws
     * NullPointerException.
     */
    static final HashMap<String, Integer> idsByName = new HashMap<>(394);

    static {
      // Every key has the form "<resource folder>/<layout file name>_0". The folder part carries
      // any configuration qualifier, so "layout/x_0" and "layout-land/x_0" are different keys. The
      // name part and the R.layout field must both match the layout file exactly, spelling
      // included. Renaming the file renames the R field, but the key string here does not follow,
      // and a stale key no longer matches the tag looked up.
      idsByName.put("layout/activity_about_0", com.zenvaro.jd100.R.layout.activity_about);
      idsByName.put("layout/activity_account_close_0", com.zenvaro.jd100.R.layout.activity_account_close);
      idsByName.put("layout/activity_advert_0", com.zenvaro.jd100.R.layout.activity_advert);
      idsByName.put("layout/activity_agency_center_0", com.zenvaro.jd100.R.layout.activity_agency_center);
      idsByName.put("layout/activity_box_handouts_0", com.zenvaro.jd100.R.layout.activity_box_handouts);
      idsByName.put("layout/activity_camera_0", com.zenvaro.jd100.R.layout.activity_camera);
      idsByName.put("layout/activity_change_class_0", com.zenvaro.jd100.R.layout.activity_change_class);
      idsByName.put("layout/activity_change_period_time_0", com.zenvaro.jd100.R.layout.activity_change_period_time);
      idsByName.put("layout/activity_change_study_content_0", com.zenvaro.jd100.R.layout.activity_change_study_content);
      idsByName.put("layout/activity_choose_area_0", com.zenvaro.jd100.R.layout.activity_choose_area);
      idsByName.put("layout/activity_choose_course_0", com.zenvaro.jd100.R.layout.activity_choose_course);
      idsByName.put("layout/activity_course_evaluation_0", com.zenvaro.jd100.R.layout.activity_course_evaluation);
      idsByName.put("layout/activity_course_info_0", com.zenvaro.jd100.R.layout.activity_course_info);
      idsByName.put("layout/activity_course_intro_0", com.zenvaro.jd100.R.layout.activity_course_intro);
      idsByName.put("layout/activity_course_offline_0", com.zenvaro.jd100.R.layout.activity_course_offline);
      idsByName.put("layout/activity_course_recommend_0", com.zenvaro.jd100.R.layout.activity_course_recommend);
      idsByName.put("layout/activity_course_scan_reslut_0", com.zenvaro.jd100.R.layout.activity_course_scan_reslut);
      idsByName.put("layout/activity_course_search_0", com.zenvaro.jd100.R.layout.activity_course_search);
      // The pad and phone variants are separate layouts with their own names and ids, not folder
      // qualifiers of activity_course_search. Each therefore needs its own key here.
      idsByName.put("layout/activity_course_search_pad_0", com.zenvaro.jd100.R.layout.activity_course_search_pad);
      idsByName.put("layout/activity_course_search_phone_0", com.zenvaro.jd100.R.layout.activity_course_search_phone);
      idsByName.put("layout/activity_custom_course_0", com.zenvaro.jd100.R.layout.activity_custom_course);
      idsByName.put("layout/activity_custom_introduce_0", com.zenvaro.jd100.R.layout.activity_custom_introduce);
      idsByName.put("layout/activity_download_ed_0", com.zenvaro.jd100.R.layout.activity_download_ed);
      idsByName.put("layout/activity_download_edit_0", com.zenvaro.jd100.R.layout.activity_download_edit);
      idsByName.put("layout/activity_download_ing_0", com.zenvaro.jd100.R.layout.activity_download_ing);
      idsByName.put("layout/activity_download_select_0", com.zenvaro.jd100.R.layout.activity_download_select);
      idsByName.put("layout/activity_feed_back_0", com.zenvaro.jd100.R.layout.activity_feed_back);
      idsByName.put("layout/activity_handouts_download_0", com.zenvaro.jd100.R.layout.activity_handouts_download);
      idsByName.put("layout/activity_handouts_preview_0", com.zenvaro.jd100.R.layout.activity_handouts_preview);
      idsByName.put("layout/activity_horizontal_course_info_0", com.zenvaro.jd100.R.layout.activity_horizontal_course_info);
      idsByName.put("layout/activity_listen_history_0", com.zenvaro.jd100.R.layout.activity_listen_history);
      idsByName.put("layout/activity_listen_report_0", com.zenvaro.jd100.R.layout.activity_listen_report);
      // Default-folder entry for activity_login. The layout-land key on the next line shares this
      // id.
      idsByName.put("layout/activity_login_0", com.zenvaro.jd100.R.layout.activity_login);
      // This second key for activity_login comes from the layout-land folder and maps to the same
      // id as the key above. The map therefore holds 394 keys but only 393 distinct layouts. A
      // search by value finds two keys for this one id and cannot tell which folder a binding came
      // from.
      idsByName.put("layout-land/activity_login_0", com.zenvaro.jd100.R.layout.activity_login);
      // activity_login_old is a layout distinct from activity_login, with its own id. It is not a
      // third variant of the activity_login pair.
      idsByName.put("layout/activity_login_old_0", com.zenvaro.jd100.R.layout.activity_login_old);
      idsByName.put("layout/activity_main_0", com.zenvaro.jd100.R.layout.activity_main);
      idsByName.put("layout/activity_make_up_0", com.zenvaro.jd100.R.layout.activity_make_up);
      idsByName.put("layout/activity_my_download_0", com.zenvaro.jd100.R.layout.activity_my_download);
      idsByName.put("layout/activity_my_question_0", com.zenvaro.jd100.R.layout.activity_my_question);
      idsByName.put("layout/activity_note_0", com.zenvaro.jd100.R.layout.activity_note);
      idsByName.put("layout/activity_note_leeson_0", com.zenvaro.jd100.R.layout.activity_note_leeson);
      idsByName.put("layout/activity_out_class_ai_ask_0", com.zenvaro.jd100.R.layout.activity_out_class_ai_ask);
      idsByName.put("layout/activity_out_class_ask_0", com.zenvaro.jd100.R.layout.activity_out_class_ask);
      idsByName.put("layout/activity_paipai_camera_0", com.zenvaro.jd100.R.layout.activity_paipai_camera);
      idsByName.put("layout/activity_paipai_crop_0", com.zenvaro.jd100.R.layout.activity_paipai_crop);
      // The _land here is part of the layout's file name, not a layout-land qualifier.
      // activity_paipai_crop_land is its own layout in the default folder with its own id, unlike
      // the activity_login pair.
      idsByName.put("layout/activity_paipai_crop_land_0", com.zenvaro.jd100.R.layout.activity_paipai_crop_land);
      idsByName.put("layout/activity_paipai_explain_0", com.zenvaro.jd100.R.layout.activity_paipai_explain);
      idsByName.put("layout/activity_personal_info_0", com.zenvaro.jd100.R.layout.activity_personal_info);
      idsByName.put("layout/activity_personal_update_info_0", com.zenvaro.jd100.R.layout.activity_personal_update_info);
      idsByName.put("layout/activity_phone_main_0", com.zenvaro.jd100.R.layout.activity_phone_main);
      idsByName.put("layout/activity_phone_micro_player_0", com.zenvaro.jd100.R.layout.activity_phone_micro_player);
      idsByName.put("layout/activity_phone_player_0", com.zenvaro.jd100.R.layout.activity_phone_player);
      idsByName.put("layout/activity_picture_crop_0", com.zenvaro.jd100.R.layout.activity_picture_crop);
      // Like activity_paipai_crop_land, this is a separately named layout under the default
      // folder. It gets its own key and id rather than sharing activity_picture_crop's.
      idsByName.put("layout/activity_picture_crop_land_0", com.zenvaro.jd100.R.layout.activity_picture_crop_land);
      idsByName.put("layout/activity_plan_apply_0", com.zenvaro.jd100.R.layout.activity_plan_apply);
      idsByName.put("layout/activity_plan_apply_confirm_0", com.zenvaro.jd100.R.layout.activity_plan_apply_confirm);
      idsByName.put("layout/activity_plan_apply_test_0", com.zenvaro.jd100.R.layout.activity_plan_apply_test);
      idsByName.put("layout/activity_plan_change_level_0", com.zenvaro.jd100.R.layout.activity_plan_change_level);
      idsByName.put("layout/activity_plan_info_0", com.zenvaro.jd100.R.layout.activity_plan_info);
      idsByName.put("layout/activity_plan_introduce_0", com.zenvaro.jd100.R.layout.activity_plan_introduce);
      idsByName.put("layout/activity_plan_level_0", com.zenvaro.jd100.R.layout.activity_plan_level);
      idsByName.put("layout/activity_plan_need_know_0", com.zenvaro.jd100.R.layout.activity_plan_need_know);
      idsByName.put("layout/activity_plan_paper_history_0", com.zenvaro.jd100.R.layout.activity_plan_paper_history);
      idsByName.put("layout/activity_plan_ranking_list_0", com.zenvaro.jd100.R.layout.activity_plan_ranking_list);
      idsByName.put("layout/activity_plan_teacher_info_0", com.zenvaro.jd100.R.layout.activity_plan_teacher_info);
      idsByName.put("layout/activity_player_online_0", com.zenvaro.jd100.R.layout.activity_player_online);
      idsByName.put("layout/activity_proxy_apply_0", com.zenvaro.jd100.R.layout.activity_proxy_apply);
      idsByName.put("layout/activity_pwd_change_0", com.zenvaro.jd100.R.layout.activity_pwd_change);
      idsByName.put("layout/activity_pwd_change_old_0", com.zenvaro.jd100.R.layout.activity_pwd_change_old);
      idsByName.put("layout/activity_qr_login_0", com.zenvaro.jd100.R.layout.activity_qr_login);
      idsByName.put("layout/activity_question_collection_0", com.zenvaro.jd100.R.layout.activity_question_collection);
      idsByName.put("layout/activity_quick_login_0", com.zenvaro.jd100.R.layout.activity_quick_login);
      idsByName.put("layout/activity_scan_0", com.zenvaro.jd100.R.layout.activity_scan);
      idsByName.put("layout/activity_setting_0", com.zenvaro.jd100.R.layout.activity_setting);
      idsByName.put("layout/activity_splash_0", com.zenvaro.jd100.R.layout.activity_splash);
      idsByName.put("layout/activity_study_remind_0", com.zenvaro.jd100.R.layout.activity_study_remind);
      idsByName.put("layout/activity_take_photo_0", com.zenvaro.jd100.R.layout.activity_take_photo);
      idsByName.put("layout/activity_token_0", com.zenvaro.jd100.R.layout.activity_token);
      idsByName.put("layout/activity_top_course_0", com.zenvaro.jd100.R.layout.activity_top_course);
      idsByName.put("layout/activity_webview_0", com.zenvaro.jd100.R.layout.activity_webview);
      idsByName.put("layout/activity_webview_ai_test_0", com.zenvaro.jd100.R.layout.activity_webview_ai_test);
      idsByName.put("layout/activity_webview_head_0", com.zenvaro.jd100.R.layout.activity_webview_head);
      idsByName.put("layout/activity_webview_immersive_head_0", com.zenvaro.jd100.R.layout.activity_webview_immersive_head);
      // Names outside the activity_, dialog_, fragment_ and item_ prefixes sit in plain
      // alphabetical order among the rest. The prefix has no meaning to the map.
      idsByName.put("layout/barrage_setting_layout_0", com.zenvaro.jd100.R.layout.barrage_setting_layout);
      idsByName.put("layout/dialog_add_wechat_0", com.zenvaro.jd100.R.layout.dialog_add_wechat);
      idsByName.put("layout/dialog_ai_test_banner_0", com.zenvaro.jd100.R.layout.dialog_ai_test_banner);
      idsByName.put("layout/dialog_alert_notification_0", com.zenvaro.jd100.R.layout.dialog_alert_notification);
      idsByName.put("layout/dialog_app_banner_0", com.zenvaro.jd100.R.layout.dialog_app_banner);
      idsByName.put("layout/dialog_apply_first_date_0", com.zenvaro.jd100.R.layout.dialog_apply_first_date);
      idsByName.put("layout/dialog_area_0", com.zenvaro.jd100.R.layout.dialog_area);
      idsByName.put("layout/dialog_ask_sketch_0", com.zenvaro.jd100.R.layout.dialog_ask_sketch);
      idsByName.put("layout/dialog_ask_sketch_input_0", com.zenvaro.jd100.R.layout.dialog_ask_sketch_input);
      idsByName.put("layout/dialog_call_teacher_0", com.zenvaro.jd100.R.layout.dialog_call_teacher);
      idsByName.put("layout/dialog_change_course_0", com.zenvaro.jd100.R.layout.dialog_change_course);
      idsByName.put("layout/dialog_change_offline_0", com.zenvaro.jd100.R.layout.dialog_change_offline);
      idsByName.put("layout/dialog_change_season_0", com.zenvaro.jd100.R.layout.dialog_change_season);
      idsByName.put("layout/dialog_change_version_0", com.zenvaro.jd100.R.layout.dialog_change_version);
      idsByName.put("layout/dialog_contact_add_wechat_0", com.zenvaro.jd100.R.layout.dialog_contact_add_wechat);
      idsByName.put("layout/dialog_contact_teacher_0", com.zenvaro.jd100.R.layout.dialog_contact_teacher);
      idsByName.put("layout/dialog_course_buy_0", com.zenvaro.jd100.R.layout.dialog_course_buy);
      idsByName.put("layout/dialog_course_buy_pad_0", com.zenvaro.jd100.R.layout.dialog_course_buy_pad);
      idsByName.put("layout/dialog_course_filter_0", com.zenvaro.jd100.R.layout.dialog_course_filter);
      idsByName.put("layout/dialog_course_info_add_wechat_0", com.zenvaro.jd100.R.layout.dialog_course_info_add_wechat);
      idsByName.put("layout/dialog_course_level_0", com.zenvaro.jd100.R.layout.dialog_course_level);
      idsByName.put("layout/dialog_courseinfo_active_0", com.zenvaro.jd100.R.layout.dialog_courseinfo_active);
      idsByName.put("layout/dialog_cross_course_0", com.zenvaro.jd100.R.layout.dialog_cross_course);
      idsByName.put("layout/dialog_custom_report_0", com.zenvaro.jd100.R.layout.dialog_custom_report);
      idsByName.put("layout/dialog_download_guide_0", com.zenvaro.jd100.R.layout.dialog_download_guide);
      idsByName.put("layout/dialog_enroll_year_0", com.zenvaro.jd100.R.layout.dialog_enroll_year);
      idsByName.put("layout/dialog_evaluation_0", com.zenvaro.jd100.R.layout.dialog_evaluation);
      idsByName.put("layout/dialog_gift_course_0", com.zenvaro.jd100.R.layout.dialog_gift_course);
      idsByName.put("layout/dialog_hd_ask_sketch_0", com.zenvaro.jd100.R.layout.dialog_hd_ask_sketch);
      idsByName.put("layout/dialog_horizontal_level_0", com.zenvaro.jd100.R.layout.dialog_horizontal_level);
      idsByName.put("layout/dialog_input_guide_0", com.zenvaro.jd100.R.layout.dialog_input_guide);
      idsByName.put("layout/dialog_invite_ai_ask_0", com.zenvaro.jd100.R.layout.dialog_invite_ai_ask);
      idsByName.put("layout/dialog_jdl_exit_0", com.zenvaro.jd100.R.layout.dialog_jdl_exit);
      idsByName.put("layout/dialog_label_select_0", com.zenvaro.jd100.R.layout.dialog_label_select);
      idsByName.put("layout/dialog_mid_end_term_0", com.zenvaro.jd100.R.layout.dialog_mid_end_term);
      idsByName.put("layout/dialog_next_lesson_0", com.zenvaro.jd100.R.layout.dialog_next_lesson);
      idsByName.put("layout/dialog_note_filter_0", com.zenvaro.jd100.R.layout.dialog_note_filter);
      idsByName.put("layout/dialog_offline_tip_0", com.zenvaro.jd100.R.layout.dialog_offline_tip);
      idsByName.put("layout/dialog_pad_sale_course_0", com.zenvaro.jd100.R.layout.dialog_pad_sale_course);
      idsByName.put("layout/dialog_plan_first_traning_0", com.zenvaro.jd100.R.layout.dialog_plan_first_traning);
      idsByName.put("layout/dialog_plan_give_up_0", com.zenvaro.jd100.R.layout.dialog_plan_give_up);
      idsByName.put("layout/dialog_plan_level_0", com.zenvaro.jd100.R.layout.dialog_plan_level);
      idsByName.put("layout/dialog_plan_select_catalog_0", com.zenvaro.jd100.R.layout.dialog_plan_select_catalog);
      idsByName.put("layout/dialog_plan_select_season_0", com.zenvaro.jd100.R.layout.dialog_plan_select_season);
      idsByName.put("layout/dialog_recommend_feature_0", com.zenvaro.jd100.R.layout.dialog_recommend_feature);
      idsByName.put("layout/dialog_remind_push_0", com.zenvaro.jd100.R.layout.dialog_remind_push);
      idsByName.put("layout/dialog_remind_repeat_0", com.zenvaro.jd100.R.layout.dialog_remind_repeat);
      idsByName.put("layout/dialog_remind_time_0", com.zenvaro.jd100.R.layout.dialog_remind_time);
      idsByName.put("layout/dialog_remind_week_0", com.zenvaro.jd100.R.layout.dialog_remind_week);
      idsByName.put("layout/dialog_sale_package_advert_0", com.zenvaro.jd100.R.layout.dialog_sale_package_advert);
      idsByName.put("layout/dialog_school_0", com.zenvaro.jd100.R.layout.dialog_school);
      idsByName.put("layout/dialog_screen_mirror_0", com.zenvaro.jd100.R.layout.dialog_screen_mirror);
      idsByName.put("layout/dialog_search_filter_0", com.zenvaro.jd100.R.layout.dialog_search_filter);
      idsByName.put("layout/dialog_section_filter_tip_0", com.zenvaro.jd100.R.layout.dialog_section_filter_tip);
      idsByName.put("layout/dialog_select_barrage_color_layout_0", com.zenvaro.jd100.R.layout.dialog_select_barrage_color_layout);
      idsByName.put("layout/dialog_select_content_0", com.zenvaro.jd100.R.layout.dialog_select_content);
      idsByName.put("layout/dialog_share_0", com.zenvaro.jd100.R.layout.dialog_share);
      idsByName.put("layout/dialog_share_handouts_0", com.zenvaro.jd100.R.layout.dialog_share_handouts);
      idsByName.put("layout/dialog_sign_in_0", com.zenvaro.jd100.R.layout.dialog_sign_in);
      idsByName.put("layout/dialog_special_list_0", com.zenvaro.jd100.R.layout.dialog_special_list);
      idsByName.put("layout/dialog_storage_0", com.zenvaro.jd100.R.layout.dialog_storage);
      idsByName.put("layout/dialog_subtitle_correction_0", com.zenvaro.jd100.R.layout.dialog_subtitle_correction);
      idsByName.put("layout/dialog_update_0", com.zenvaro.jd100.R.layout.dialog_update);
      idsByName.put("layout/dialog_webview_0", com.zenvaro.jd100.R.layout.dialog_webview);
      idsByName.put("layout/dialog_wrong_book_grade_0", com.zenvaro.jd100.R.layout.dialog_wrong_book_grade);
      idsByName.put("layout/fragment_course_0", com.zenvaro.jd100.R.layout.fragment_course);
      idsByName.put("layout/fragment_course_free_0", com.zenvaro.jd100.R.layout.fragment_course_free);
      idsByName.put("layout/fragment_course_list_web_0", com.zenvaro.jd100.R.layout.fragment_course_list_web);
      idsByName.put("layout/fragment_cross_course_0", com.zenvaro.jd100.R.layout.fragment_cross_course);
      idsByName.put("layout/fragment_custom_course_0", com.zenvaro.jd100.R.layout.fragment_custom_course);
      idsByName.put("layout/fragment_custom_course_list_0", com.zenvaro.jd100.R.layout.fragment_custom_course_list);
      idsByName.put("layout/fragment_custom_learn_v4_0", com.zenvaro.jd100.R.layout.fragment_custom_learn_v4);
      idsByName.put("layout/fragment_custom_learn_web_0", com.zenvaro.jd100.R.layout.fragment_custom_learn_web);
      idsByName.put("layout/fragment_featured_note_books_0", com.zenvaro.jd100.R.layout.fragment_featured_note_books);
      idsByName.put("layout/fragment_featured_wrong_book_0", com.zenvaro.jd100.R.layout.fragment_featured_wrong_book);
      idsByName.put("layout/fragment_free_subject_0", com.zenvaro.jd100.R.layout.fragment_free_subject);
      idsByName.put("layout/fragment_lesson_segment_0", com.zenvaro.jd100.R.layout.fragment_lesson_segment);
      idsByName.put("layout/fragment_level_select_0", com.zenvaro.jd100.R.layout.fragment_level_select);
      idsByName.put("layout/fragment_listen_history_0", com.zenvaro.jd100.R.layout.fragment_listen_history);
      idsByName.put("layout/fragment_listen_way_select_0", com.zenvaro.jd100.R.layout.fragment_listen_way_select);
      idsByName.put("layout/fragment_me_0", com.zenvaro.jd100.R.layout.fragment_me);
      idsByName.put("layout/fragment_my_note_0", com.zenvaro.jd100.R.layout.fragment_my_note);
      idsByName.put("layout/fragment_my_question_0", com.zenvaro.jd100.R.layout.fragment_my_question);
      idsByName.put("layout/fragment_note_book_0", com.zenvaro.jd100.R.layout.fragment_note_book);
      idsByName.put("layout/fragment_note_subject_0", com.zenvaro.jd100.R.layout.fragment_note_subject);
      idsByName.put("layout/fragment_pad_wrong_book_0", com.zenvaro.jd100.R.layout.fragment_pad_wrong_book);
      idsByName.put("layout/fragment_phone_me_0", com.zenvaro.jd100.R.layout.fragment_phone_me);
      idsByName.put("layout/fragment_phone_mini_lesson_player_catalog_0", com.zenvaro.jd100.R.layout.fragment_phone_mini_lesson_player_catalog);
      idsByName.put("layout/fragment_phone_player_catalog_0", com.zenvaro.jd100.R.layout.fragment_phone_player_catalog);
      idsByName.put("layout/fragment_phone_wrong_book_0", com.zenvaro.jd100.R.layout.fragment_phone_wrong_book);
      idsByName.put("layout/fragment_plan_0", com.zenvaro.jd100.R.layout.fragment_plan);
      idsByName.put("layout/fragment_webview_home_0", com.zenvaro.jd100.R.layout.fragment_webview_home);
      idsByName.put("layout/fragment_wrong_book_0", com.zenvaro.jd100.R.layout.fragment_wrong_book);
      idsByName.put("layout/hd_ai_explain_layout_0", com.zenvaro.jd100.R.layout.hd_ai_explain_layout);
      idsByName.put("layout/hd_example_layout_0", com.zenvaro.jd100.R.layout.hd_example_layout);
      idsByName.put("layout/hd_video_state_layout_0", com.zenvaro.jd100.R.layout.hd_video_state_layout);
      idsByName.put("layout/hd_video_tcp_loading_layout_0", com.zenvaro.jd100.R.layout.hd_video_tcp_loading_layout);
      idsByName.put("layout/item_apple_info_dividing_line_0", com.zenvaro.jd100.R.layout.item_apple_info_dividing_line);
      idsByName.put("layout/item_apply_first_date_0", com.zenvaro.jd100.R.layout.item_apply_first_date);
      idsByName.put("layout/item_apply_first_learn_0", com.zenvaro.jd100.R.layout.item_apply_first_learn);
      idsByName.put("layout/item_apply_info_item_0", com.zenvaro.jd100.R.layout.item_apply_info_item);
      idsByName.put("layout/item_apply_info_title_0", com.zenvaro.jd100.R.layout.item_apply_info_title);
      idsByName.put("layout/item_apply_level_info_item_0", com.zenvaro.jd100.R.layout.item_apply_level_info_item);
      idsByName.put("layout/item_apply_subject_0", com.zenvaro.jd100.R.layout.item_apply_subject);
      idsByName.put("layout/item_apply_title_0", com.zenvaro.jd100.R.layout.item_apply_title);
      idsByName.put("layout/item_area_0", com.zenvaro.jd100.R.layout.item_area);
      idsByName.put("layout/item_catalog_child_0", com.zenvaro.jd100.R.layout.item_catalog_child);
      idsByName.put("layout/item_catalog_layout_0", com.zenvaro.jd100.R.layout.item_catalog_layout);
      idsByName.put("layout/item_catalog_parent_0", com.zenvaro.jd100.R.layout.item_catalog_parent);
      idsByName.put("layout/item_change_course_adapter_0", com.zenvaro.jd100.R.layout.item_change_course_adapter);
      idsByName.put("layout/item_change_study_content_0", com.zenvaro.jd100.R.layout.item_change_study_content);
      idsByName.put("layout/item_change_version_adapter_0", com.zenvaro.jd100.R.layout.item_change_version_adapter);
      idsByName.put("layout/item_collection_0", com.zenvaro.jd100.R.layout.item_collection);
      idsByName.put("layout/item_course_0", com.zenvaro.jd100.R.layout.item_course);
      idsByName.put("layout/item_course_filter_0", com.zenvaro.jd100.R.layout.item_course_filter);
      idsByName.put("layout/item_course_info_footer_0", com.zenvaro.jd100.R.layout.item_course_info_footer);
      idsByName.put("layout/item_course_intro_level_0", com.zenvaro.jd100.R.layout.item_course_intro_level);
      idsByName.put("layout/item_course_intro_teacher_0", com.zenvaro.jd100.R.layout.item_course_intro_teacher);
      idsByName.put("layout/item_course_lesson_0", com.zenvaro.jd100.R.layout.item_course_lesson);
      idsByName.put("layout/item_course_level_0", com.zenvaro.jd100.R.layout.item_course_level);
      idsByName.put("layout/item_course_scan_result_0", com.zenvaro.jd100.R.layout.item_course_scan_result);
      idsByName.put("layout/item_cross_course_child_0", com.zenvaro.jd100.R.layout.item_cross_course_child);
      idsByName.put("layout/item_cross_course_parent_0", com.zenvaro.jd100.R.layout.item_cross_course_parent);
      idsByName.put("layout/item_custom_applied_list_0", com.zenvaro.jd100.R.layout.item_custom_applied_list);
      idsByName.put("layout/item_custom_group_title_0", com.zenvaro.jd100.R.layout.item_custom_group_title);
      idsByName.put("layout/item_custom_list_0", com.zenvaro.jd100.R.layout.item_custom_list);
      idsByName.put("layout/item_download_course_0", com.zenvaro.jd100.R.layout.item_download_course);
      idsByName.put("layout/item_download_done_0", com.zenvaro.jd100.R.layout.item_download_done);
      idsByName.put("layout/item_download_ed_0", com.zenvaro.jd100.R.layout.item_download_ed);
      idsByName.put("layout/item_download_edit_0", com.zenvaro.jd100.R.layout.item_download_edit);
      idsByName.put("layout/item_download_head_0", com.zenvaro.jd100.R.layout.item_download_head);
      idsByName.put("layout/item_download_ing_0", com.zenvaro.jd100.R.layout.item_download_ing);
      idsByName.put("layout/item_download_lesson_0", com.zenvaro.jd100.R.layout.item_download_lesson);
      idsByName.put("layout/item_exam_point_0", com.zenvaro.jd100.R.layout.item_exam_point);
      idsByName.put("layout/item_first_course_0", com.zenvaro.jd100.R.layout.item_first_course);
      idsByName.put("layout/item_fliter_tab_subject_0", com.zenvaro.jd100.R.layout.item_fliter_tab_subject);
      idsByName.put("layout/item_group_title1_0", com.zenvaro.jd100.R.layout.item_group_title1);
      idsByName.put("layout/item_handouts_0", com.zenvaro.jd100.R.layout.item_handouts);
      idsByName.put("layout/item_history_label_0", com.zenvaro.jd100.R.layout.item_history_label);
      idsByName.put("layout/item_horizontal_label_0", com.zenvaro.jd100.R.layout.item_horizontal_label);
      idsByName.put("layout/item_horizontal_lesson_item_0", com.zenvaro.jd100.R.layout.item_horizontal_lesson_item);
      idsByName.put("layout/item_horizontal_lesson_root_folder_0", com.zenvaro.jd100.R.layout.item_horizontal_lesson_root_folder);
      idsByName.put("layout/item_horizontal_level_0", com.zenvaro.jd100.R.layout.item_horizontal_level);
      idsByName.put("layout/item_horizontal_level_dialog_0", com.zenvaro.jd100.R.layout.item_horizontal_level_dialog);
      idsByName.put("layout/item_horizontan_lesson_more_0", com.zenvaro.jd100.R.layout.item_horizontan_lesson_more);
      idsByName.put("layout/item_label_0", com.zenvaro.jd100.R.layout.item_label);
      idsByName.put("layout/item_learn_progress_interaction_0", com.zenvaro.jd100.R.layout.item_learn_progress_interaction);
      idsByName.put("layout/item_learn_progress_step_0", com.zenvaro.jd100.R.layout.item_learn_progress_step);
      idsByName.put("layout/item_level_catalog_0", com.zenvaro.jd100.R.layout.item_level_catalog);
      idsByName.put("layout/item_listen_history_item_0", com.zenvaro.jd100.R.layout.item_listen_history_item);
      idsByName.put("layout/item_main_note_0", com.zenvaro.jd100.R.layout.item_main_note);
      idsByName.put("layout/item_mini_lesson_child_0", com.zenvaro.jd100.R.layout.item_mini_lesson_child);
      idsByName.put("layout/item_mini_lesson_root_0", com.zenvaro.jd100.R.layout.item_mini_lesson_root);
      idsByName.put("layout/item_mini_lesson_root_expand_0", com.zenvaro.jd100.R.layout.item_mini_lesson_root_expand);
      idsByName.put("layout/item_mini_lesson_title_0", com.zenvaro.jd100.R.layout.item_mini_lesson_title);
      idsByName.put("layout/item_my_ask_0", com.zenvaro.jd100.R.layout.item_my_ask);
      idsByName.put("layout/item_my_note_0", com.zenvaro.jd100.R.layout.item_my_note);
      idsByName.put("layout/item_note_child_add_0", com.zenvaro.jd100.R.layout.item_note_child_add);
      idsByName.put("layout/item_note_child_img_0", com.zenvaro.jd100.R.layout.item_note_child_img);
      idsByName.put("layout/item_note_child_text_0", com.zenvaro.jd100.R.layout.item_note_child_text);
      idsByName.put("layout/item_note_filter_0", com.zenvaro.jd100.R.layout.item_note_filter);
      idsByName.put("layout/item_note_parent_0", com.zenvaro.jd100.R.layout.item_note_parent);
      idsByName.put("layout/item_note_txt_0", com.zenvaro.jd100.R.layout.item_note_txt);
      idsByName.put("layout/item_out_class_ask_0", com.zenvaro.jd100.R.layout.item_out_class_ask);
      idsByName.put("layout/item_pad_wrong_book_subject_0", com.zenvaro.jd100.R.layout.item_pad_wrong_book_subject);
      idsByName.put("layout/item_phone_my_note_0", com.zenvaro.jd100.R.layout.item_phone_my_note);
      idsByName.put("layout/item_plan_course_signup_select_0", com.zenvaro.jd100.R.layout.item_plan_course_signup_select);
      idsByName.put("layout/item_plan_first_training_0", com.zenvaro.jd100.R.layout.item_plan_first_training);
      idsByName.put("layout/item_plan_group_title_0", com.zenvaro.jd100.R.layout.item_plan_group_title);
      idsByName.put("layout/item_plan_level_0", com.zenvaro.jd100.R.layout.item_plan_level);
      idsByName.put("layout/item_plan_list_0", com.zenvaro.jd100.R.layout.item_plan_list);
      idsByName.put("layout/item_plan_paper_list_0", com.zenvaro.jd100.R.layout.item_plan_paper_list);
      idsByName.put("layout/item_plan_ranking_list_0", com.zenvaro.jd100.R.layout.item_plan_ranking_list);
      idsByName.put("layout/item_plan_select_season_0", com.zenvaro.jd100.R.layout.item_plan_select_season);
      idsByName.put("layout/item_plan_teacher_0", com.zenvaro.jd100.R.layout.item_plan_teacher);
      idsByName.put("layout/item_plan_teacher_empty_0", com.zenvaro.jd100.R.layout.item_plan_teacher_empty);
      idsByName.put("layout/item_plan_test_0", com.zenvaro.jd100.R.layout.item_plan_test);
      idsByName.put("layout/item_plan_top_tips_0", com.zenvaro.jd100.R.layout.item_plan_top_tips);
      idsByName.put("layout/item_plan_training_list_0", com.zenvaro.jd100.R.layout.item_plan_training_list);
      idsByName.put("layout/item_play_catalog_0", com.zenvaro.jd100.R.layout.item_play_catalog);
      idsByName.put("layout/item_play_resolution_0", com.zenvaro.jd100.R.layout.item_play_resolution);
      idsByName.put("layout/item_play_speed_0", com.zenvaro.jd100.R.layout.item_play_speed);
      idsByName.put("layout/item_preivew_final_0", com.zenvaro.jd100.R.layout.item_preivew_final);
      idsByName.put("layout/item_preview_emtpy_level_0", com.zenvaro.jd100.R.layout.item_preview_emtpy_level);
      idsByName.put("layout/item_preview_middle_0", com.zenvaro.jd100.R.layout.item_preview_middle);
      idsByName.put("layout/item_preview_root_0", com.zenvaro.jd100.R.layout.item_preview_root);
      idsByName.put("layout/item_preview_section_0", com.zenvaro.jd100.R.layout.item_preview_section);
      idsByName.put("layout/item_recommend_course_0", com.zenvaro.jd100.R.layout.item_recommend_course);
      idsByName.put("layout/item_remind_repeat_0", com.zenvaro.jd100.R.layout.item_remind_repeat);
      idsByName.put("layout/item_remind_week_0", com.zenvaro.jd100.R.layout.item_remind_week);
      idsByName.put("layout/item_screen_mirror_0", com.zenvaro.jd100.R.layout.item_screen_mirror);
      idsByName.put("layout/item_search_book_0", com.zenvaro.jd100.R.layout.item_search_book);
      idsByName.put("layout/item_search_book_pad_0", com.zenvaro.jd100.R.layout.item_search_book_pad);
      idsByName.put("layout/item_search_book_phone_0", com.zenvaro.jd100.R.layout.item_search_book_phone);
      idsByName.put("layout/item_search_filter_header_0", com.zenvaro.jd100.R.layout.item_search_filter_header);
      // The pad, small and small_pad headers are four distinct layouts, each with its own key and
      // id. A lookup for one never falls back to another.
      idsByName.put("layout/item_search_filter_header_pad_0", com.zenvaro.jd100.R.layout.item_search_filter_header_pad);
      idsByName.put("layout/item_search_filter_header_small_0", com.zenvaro.jd100.R.layout.item_search_filter_header_small);
      idsByName.put("layout/item_search_filter_header_small_pad_0", com.zenvaro.jd100.R.layout.item_search_filter_header_small_pad);
      idsByName.put("layout/item_search_filter_level_0", com.zenvaro.jd100.R.layout.item_search_filter_level);
      idsByName.put("layout/item_search_filter_level_pad_0", com.zenvaro.jd100.R.layout.item_search_filter_level_pad);
      idsByName.put("layout/item_search_filter_text_0", com.zenvaro.jd100.R.layout.item_search_filter_text);
      idsByName.put("layout/item_search_head_0", com.zenvaro.jd100.R.layout.item_search_head);
      idsByName.put("layout/item_search_head_pad_0", com.zenvaro.jd100.R.layout.item_search_head_pad);
      idsByName.put("layout/item_search_hot_0", com.zenvaro.jd100.R.layout.item_search_hot);
      idsByName.put("layout/item_search_hot_pad_0", com.zenvaro.jd100.R.layout.item_search_hot_pad);
      idsByName.put("layout/item_search_lesson_0", com.zenvaro.jd100.R.layout.item_search_lesson);
      idsByName.put("layout/item_search_lesson_pad_0", com.zenvaro.jd100.R.layout.item_search_lesson_pad);
      idsByName.put("layout/item_search_lesson_phone_0", com.zenvaro.jd100.R.layout.item_search_lesson_phone);
      idsByName.put("layout/item_section_ask_0", com.zenvaro.jd100.R.layout.item_section_ask);
      idsByName.put("layout/item_segment_child_0", com.zenvaro.jd100.R.layout.item_segment_child);
      idsByName.put("layout/item_segment_middle_0", com.zenvaro.jd100.R.layout.item_segment_middle);
      idsByName.put("layout/item_segment_parent_0", com.zenvaro.jd100.R.layout.item_segment_parent);
      idsByName.put("layout/item_select_0", com.zenvaro.jd100.R.layout.item_select);
      idsByName.put("layout/item_select_title_0", com.zenvaro.jd100.R.layout.item_select_title);
      idsByName.put("layout/item_share_handouts_0", com.zenvaro.jd100.R.layout.item_share_handouts);
      idsByName.put("layout/item_special_course_0", com.zenvaro.jd100.R.layout.item_special_course);
      idsByName.put("layout/item_top_course_0", com.zenvaro.jd100.R.layout.item_top_course);
      idsByName.put("layout/item_top_recommend_0", com.zenvaro.jd100.R.layout.item_top_recommend);
      idsByName.put("layout/item_training_0", com.zenvaro.jd100.R.layout.item_training);
      idsByName.put("layout/item_unauth_cross_course_child_0", com.zenvaro.jd100.R.layout.item_unauth_cross_course_child);
      idsByName.put("layout/item_unauth_cross_course_parent_0", com.zenvaro.jd100.R.layout.item_unauth_cross_course_parent);
      idsByName.put("layout/item_user_center_grid_0", com.zenvaro.jd100.R.layout.item_user_center_grid);
      idsByName.put("layout/item_user_center_title_0", com.zenvaro.jd100.R.layout.item_user_center_title);
      idsByName.put("layout/item_wrong_book_grade_0", com.zenvaro.jd100.R.layout.item_wrong_book_grade);
      idsByName.put("layout/item_wrong_book_grade_group_0", com.zenvaro.jd100.R.layout.item_wrong_book_grade_group);
      idsByName.put("layout/item_wrong_book_subject_0", com.zenvaro.jd100.R.layout.item_wrong_book_subject);
      idsByName.put("layout/jdl_activity_player_0", com.zenvaro.jd100.R.layout.jdl_activity_player);
      idsByName.put("layout/jdl_item_play_catalog_0", com.zenvaro.jd100.R.layout.jdl_item_play_catalog);
      idsByName.put("layout/jdl_view_video_control_0", com.zenvaro.jd100.R.layout.jdl_view_video_control);
      idsByName.put("layout/key_remind_note_0", com.zenvaro.jd100.R.layout.key_remind_note);
      idsByName.put("layout/layout_agent_custom_course_head_0", com.zenvaro.jd100.R.layout.layout_agent_custom_course_head);
      idsByName.put("layout/layout_ask_help_0", com.zenvaro.jd100.R.layout.layout_ask_help);
      idsByName.put("layout/layout_bottom_bar_0", com.zenvaro.jd100.R.layout.layout_bottom_bar);
      idsByName.put("layout/layout_common_empty_0", com.zenvaro.jd100.R.layout.layout_common_empty);
      idsByName.put("layout/layout_course_tab_0", com.zenvaro.jd100.R.layout.layout_course_tab);
      idsByName.put("layout/layout_custom_select_0", com.zenvaro.jd100.R.layout.layout_custom_select);
      idsByName.put("layout/layout_detail_gift_course_0", com.zenvaro.jd100.R.layout.layout_detail_gift_course);
      idsByName.put("layout/layout_dialog_agreement_0", com.zenvaro.jd100.R.layout.layout_dialog_agreement);
      idsByName.put("layout/layout_example_state_0", com.zenvaro.jd100.R.layout.layout_example_state);
      idsByName.put("layout/layout_floating_input_0", com.zenvaro.jd100.R.layout.layout_floating_input);
      idsByName.put("layout/layout_head_0", com.zenvaro.jd100.R.layout.layout_head);
      idsByName.put("layout/layout_key_point_test_0", com.zenvaro.jd100.R.layout.layout_key_point_test);
      idsByName.put("layout/layout_learn_guide_bubble_0", com.zenvaro.jd100.R.layout.layout_learn_guide_bubble);
      idsByName.put("layout/layout_micro_bottom_bar_0", com.zenvaro.jd100.R.layout.layout_micro_bottom_bar);
      idsByName.put("layout/layout_phone_micro_video_control_0", com.zenvaro.jd100.R.layout.layout_phone_micro_video_control);
      idsByName.put("layout/layout_phone_play_catalog_title_0", com.zenvaro.jd100.R.layout.layout_phone_play_catalog_title);
      idsByName.put("layout/layout_phone_play_right_menu_0", com.zenvaro.jd100.R.layout.layout_phone_play_right_menu);
      idsByName.put("layout/layout_phone_top_bar_0", com.zenvaro.jd100.R.layout.layout_phone_top_bar);
      idsByName.put("layout/layout_phone_video_control_0", com.zenvaro.jd100.R.layout.layout_phone_video_control);
      idsByName.put("layout/layout_plan_introduce_0", com.zenvaro.jd100.R.layout.layout_plan_introduce);
      idsByName.put("layout/layout_plan_list_header1_0", com.zenvaro.jd100.R.layout.layout_plan_list_header1);
      idsByName.put("layout/layout_plan_list_header2_0", com.zenvaro.jd100.R.layout.layout_plan_list_header2);
      idsByName.put("layout/layout_plan_need_buy_0", com.zenvaro.jd100.R.layout.layout_plan_need_buy);
      idsByName.put("layout/layout_plan_popup_menu_0", com.zenvaro.jd100.R.layout.layout_plan_popup_menu);
      idsByName.put("layout/layout_play_teacher_info_0", com.zenvaro.jd100.R.layout.layout_play_teacher_info);
      idsByName.put("layout/layout_play_to_store_0", com.zenvaro.jd100.R.layout.layout_play_to_store);
      idsByName.put("layout/layout_popup_height_light_0", com.zenvaro.jd100.R.layout.layout_popup_height_light);
      idsByName.put("layout/layout_popup_menu_0", com.zenvaro.jd100.R.layout.layout_popup_menu);
      idsByName.put("layout/layout_tab_item_0", com.zenvaro.jd100.R.layout.layout_tab_item);
      idsByName.put("layout/layout_unagent_custom_course_head_0", com.zenvaro.jd100.R.layout.layout_unagent_custom_course_head);
      idsByName.put("layout/layout_view_search_empty_0", com.zenvaro.jd100.R.layout.layout_view_search_empty);
      idsByName.put("layout/layout_view_state_error_0", com.zenvaro.jd100.R.layout.layout_view_state_error);
      idsByName.put("layout/note_head_0", com.zenvaro.jd100.R.layout.note_head);
      idsByName.put("layout/note_speech_0", com.zenvaro.jd100.R.layout.note_speech);
      idsByName.put("layout/note_text_input_0", com.zenvaro.jd100.R.layout.note_text_input);
      idsByName.put("layout/phone_item_catalog_0", com.zenvaro.jd100.R.layout.phone_item_catalog);
      idsByName.put("layout/phone_item_catalog_level_0", com.zenvaro.jd100.R.layout.phone_item_catalog_level);
      idsByName.put("layout/plan_level_foot_btn_0", com.zenvaro.jd100.R.layout.plan_level_foot_btn);
      idsByName.put("layout/pop_barrage_star_layout_0", com.zenvaro.jd100.R.layout.pop_barrage_star_layout);
      idsByName.put("layout/select_color_item_layout_0", com.zenvaro.jd100.R.layout.select_color_item_layout);
      idsByName.put("layout/skeleton_hd_right_menu_0", com.zenvaro.jd100.R.layout.skeleton_hd_right_menu);
      idsByName.put("layout/state_recyclerview_0", com.zenvaro.jd100.R.layout.state_recyclerview);
      idsByName.put("layout/video_subtitle_layout_0", com.zenvaro.jd100.R.layout.video_subtitle_layout);
      idsByName.put("layout/video_webview_0", com.zenvaro.jd100.R.layout.video_webview);
      idsByName.put("layout/view_ai_ask_guide_0", com.zenvaro.jd100.R.layout.view_ai_ask_guide);
      idsByName.put("layout/view_ai_ask_human_0", com.zenvaro.jd100.R.layout.view_ai_ask_human);
      idsByName.put("layout/view_ai_ask_ll_0", com.zenvaro.jd100.R.layout.view_ai_ask_ll);
      // Stub layouts such as view_ai_ask_ll_stub are listed next to the layout they share a prefix
      // with. Each is still a separate resource with its own key and its own id.
      idsByName.put("layout/view_ai_ask_ll_stub_0", com.zenvaro.jd100.R.layout.view_ai_ask_ll_stub);
      idsByName.put("layout/view_ai_ask_photo_0", com.zenvaro.jd100.R.layout.view_ai_ask_photo);
      idsByName.put("layout/view_ai_ask_sketch_0", com.zenvaro.jd100.R.layout.view_ai_ask_sketch);
      idsByName.put("layout/view_ai_ask_text_input_0", com.zenvaro.jd100.R.layout.view_ai_ask_text_input);
      idsByName.put("layout/view_ai_ask_voice_0", com.zenvaro.jd100.R.layout.view_ai_ask_voice);
      idsByName.put("layout/view_base_video_control_0", com.zenvaro.jd100.R.layout.view_base_video_control);
      idsByName.put("layout/view_catalog_layout_0", com.zenvaro.jd100.R.layout.view_catalog_layout);
      idsByName.put("layout/view_click_lesson_guide_0", com.zenvaro.jd100.R.layout.view_click_lesson_guide);
      idsByName.put("layout/view_confirm_guide_0", com.zenvaro.jd100.R.layout.view_confirm_guide);
      idsByName.put("layout/view_free_course_top_guide_0", com.zenvaro.jd100.R.layout.view_free_course_top_guide);
      idsByName.put("layout/view_guide_catalog_0", com.zenvaro.jd100.R.layout.view_guide_catalog);
      idsByName.put("layout/view_guide_control_0", com.zenvaro.jd100.R.layout.view_guide_control);
      idsByName.put("layout/view_guide_projection_0", com.zenvaro.jd100.R.layout.view_guide_projection);
      idsByName.put("layout/view_hd_speed_play_0", com.zenvaro.jd100.R.layout.view_hd_speed_play);
      idsByName.put("layout/view_hd_voice_interaction_0", com.zenvaro.jd100.R.layout.view_hd_voice_interaction);
      idsByName.put("layout/view_hd_web_game_interact_0", com.zenvaro.jd100.R.layout.view_hd_web_game_interact);
      idsByName.put("layout/view_level_guide_0", com.zenvaro.jd100.R.layout.view_level_guide);
      idsByName.put("layout/view_office_0", com.zenvaro.jd100.R.layout.view_office);
      idsByName.put("layout/view_office_stub_0", com.zenvaro.jd100.R.layout.view_office_stub);
      idsByName.put("layout/view_paper_0", com.zenvaro.jd100.R.layout.view_paper);
      idsByName.put("layout/view_plan_success_0", com.zenvaro.jd100.R.layout.view_plan_success);
      idsByName.put("layout/view_search_filter_0", com.zenvaro.jd100.R.layout.view_search_filter);
      idsByName.put("layout/view_search_filter_pad_0", com.zenvaro.jd100.R.layout.view_search_filter_pad);
      idsByName.put("layout/view_subject_filter_guide_0", com.zenvaro.jd100.R.layout.view_subject_filter_guide);
      idsByName.put("layout/view_subtitle_correction_text_input_0", com.zenvaro.jd100.R.layout.view_subtitle_correction_text_input);
      idsByName.put("layout/view_video_control_0", com.zenvaro.jd100.R.layout.view_video_control);
      idsByName.put("layout/view_video_guide_0", com.zenvaro.jd100.R.layout.view_video_guide);
      idsByName.put("layout/view_video_guide_stub_0", com.zenvaro.jd100.R.layout.view_video_guide_stub);
      idsByName.put("layout/view_video_indicator_0", com.zenvaro.jd100.R.layout.view_video_indicator);
      idsByName.put("layout/view_video_note_0", com.zenvaro.jd100.R.layout.view_video_note);
      idsByName.put("layout/view_video_intraction_0", com.zenvaro.jd100.R.layout.view_video_intraction);
      idsByName.put("layout/view_video_paper_stub_0", com.zenvaro.jd100.R.layout.view_video_paper_stub);
      idsByName.put("layout/view_video_preview_0", com.zenvaro.jd100.R.layout.view_video_preview);
      idsByName.put("layout/view_voice_interact_stub_0", com.zenvaro.jd100.R.layout.view_voice_interact_stub);
      // Last of the 394 puts. The count matches the capacity passed to idsByName, and less the
      // duplicated activity_login it matches the 393 passed to internalLayoutIds. Neither figure
      // limits size, so after a layout is added both maps simply grow.
      idsByName.put("layout/view_web_game_hud_0", com.zenvaro.jd100.R.layout.view_web_game_hud);
      idsByName.put("layout/layout_play_teacher_introduce_0", com.zenvaro.jd100.R.layout.layout_play_teacher_introduce);
      idsByName.put("layout/view_ai_ask_robot_0", com.zenvaro.jd100.R.layout.view_ai_ask_robot);
      idsByName.put("layout/view_hd_immediate_0", com.zenvaro.jd100.R.layout.view_hd_immediate);
      idsByName.put("layout/hd_item_catalog_0", com.zenvaro.jd100.R.layout.hd_item_catalog);
      idsByName.put("layout/item_hd_level_0", com.zenvaro.jd100.R.layout.item_hd_level);
      idsByName.put("layout/fragment_interactive_0", com.zenvaro.jd100.R.layout.fragment_interactive);
      idsByName.put("layout/layout_hd_play_right_menu_0", com.zenvaro.jd100.R.layout.layout_hd_play_right_menu);
      idsByName.put("layout/fragment_hd_player_catalog_0", com.zenvaro.jd100.R.layout.fragment_hd_player_catalog);
      idsByName.put("layout/view_hd_interaction_0", com.zenvaro.jd100.R.layout.view_hd_interaction);
      idsByName.put("layout/view_hd_video_control_0", com.zenvaro.jd100.R.layout.view_hd_video_control);
      idsByName.put("layout/activity_latest_listen_0", com.zenvaro.jd100.R.layout.activity_latest_listen);
      idsByName.put("layout/activity_questionnair_0", com.zenvaro.jd100.R.layout.activity_questionnair);
      idsByName.put("layout/activity_coupon_advert_0", com.zenvaro.jd100.R.layout.activity_coupon_advert);
      idsByName.put("layout/layout_coupon_activity_0", com.zenvaro.jd100.R.layout.layout_coupon_activity);
      idsByName.put("layout/layout_get_coupon_0", com.zenvaro.jd100.R.layout.layout_get_coupon);
      idsByName.put("layout/layout_remind_coupon_0", com.zenvaro.jd100.R.layout.layout_remind_coupon);
      idsByName.put("layout/layout_remind_get_coupon_0", com.zenvaro.jd100.R.layout.layout_remind_get_coupon);
      idsByName.put("layout/dialog_coupon_exit_video_0", com.zenvaro.jd100.R.layout.dialog_coupon_exit_video);
      idsByName.put("layout/layout_recommend_dealer_0", com.zenvaro.jd100.R.layout.layout_recommend_dealer);
      idsByName.put("layout/activity_custom_learn_0", com.zenvaro.jd100.R.layout.activity_custom_learn);
      idsByName.put("layout/dialog_select_subject_0", com.zenvaro.jd100.R.layout.dialog_select_subject);
      idsByName.put("layout/item_select_subject_0", com.zenvaro.jd100.R.layout.item_select_subject);
      idsByName.put("layout/layout_horizontal_teacher_introduce_0", com.zenvaro.jd100.R.layout.layout_horizontal_teacher_introduce);
      idsByName.put("layout/dialog_receive_jdl_0", com.zenvaro.jd100.R.layout.dialog_receive_jdl);
      idsByName.put("layout/activity_download_learning_guidance_0", com.zenvaro.jd100.R.layout.activity_download_learning_guidance);
      idsByName.put("layout/layout_m_bottom_bar_0", com.zenvaro.jd100.R.layout.layout_m_bottom_bar);
      idsByName.put("layout/do_example_tip_layout_0", com.zenvaro.jd100.R.layout.do_example_tip_layout);
      idsByName.put("layout/dialog_listen_auth_0", com.zenvaro.jd100.R.layout.dialog_listen_auth);
      idsByName.put("layout/activity_webview_tbs_0", com.zenvaro.jd100.R.layout.activity_webview_tbs);
      idsByName.put("layout/activity_webview_tbs_head_0", com.zenvaro.jd100.R.layout.activity_webview_tbs_head);
      idsByName.put("layout/view_video_ask_0", com.zenvaro.jd100.R.layout.view_video_ask);
      idsByName.put("layout/view_video_interactive_0", com.zenvaro.jd100.R.layout.view_video_interactive);
      idsByName.put("layout/layout_evaluation_submit_0", com.zenvaro.jd100.R.layout.layout_evaluation_submit);
    }
  }
}

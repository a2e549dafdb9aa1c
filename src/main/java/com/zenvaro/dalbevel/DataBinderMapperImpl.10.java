package com.zenvaro.dalbevel;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;

import java.util.HashMap;

/**
 * Maps data binding layout tags to layout resource ids for this module. The R class it reads lives
 * in com.zenvaro.jd100, not in this class's own package, so every id below comes from that
 * package's generated resources.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * 393 equals the number of distinct layouts named in LayoutIdHolder. That is 394 tags less one,
   * because activity_login is listed under both layout and layout-land. The constructor argument
   * is only the starting capacity, and SparseIntArray grows past it on demand. get(int) returns 0
   * for an absent key unless a default is passed, so a stored 0 and a missing key look the same.
   */
  private static final SparseIntArray internalLayoutIds = new SparseIntArray(393);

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
      idsByName.put("layout/view_video_intraction_0", com.zenvaro.jd100.R.layout.view_video_intraction);
      idsByName.put("layout/view_video_paper_stub_0", com.zenvaro.jd100.R.layout.view_video_paper_stub);
      idsByName.put("layout/view_video_preview_0", com.zenvaro.jd100.R.layout.view_video_preview);
      idsByName.put("layout/view_voice_interact_stub_0", com.zenvaro.jd100.R.layout.view_voice_interact_stub);
      // Last of the 394 puts. The count matches the capacity passed to idsByName, and less the
      // duplicated activity_login it matches the 393 passed to internalLayoutIds. Neither figure
      // limits size, so after a layout is added both maps simply grow.
      idsByName.put("layout/view_web_game_hud_0", com.zenvaro.jd100.R.layout.view_web_game_hud);
    }
  }
}

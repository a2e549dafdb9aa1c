package com.zenvaro.dalbevel;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.ActionHintBinding;
import app.databinding.ActionHintItemBinding;
import app.databinding.CheckBoxItemBinding;
import app.databinding.LecturerItemBinding;
import app.databinding.LessonItemBinding;
import app.databinding.LessonNodeBinding;
import app.databinding.LessonSegmentBinding;
import app.databinding.PlanExamHistoryBinding;
import databinding.PlanLevelBinding;
import databinding.PlanListBinding;
import databinding.PlanSelectSeasonBinding;
import databinding.PlanTestBinding;
import databinding.PlanTopTipsBinding;
import databinding.PlayCatalogBinding;
import databinding.PlaySpeedBinding;
import databinding.PreviewEmptyLevelBinding;
import databinding.PreviewFinalBinding;
import databinding.PreviewMiddleBinding;
import databinding.PreviewRootBinding;
import databinding.PreviewSectionBinding;
import app.databinding.RadioOptionBinding;
import app.databinding.RankingItemBinding2;
import databinding.RecommendCourseBinding;
import databinding.ScreenMirrorItemBinding;
import databinding.SearchBookBinding;
import databinding.SearchBookPadBinding;
import databinding.SearchBookPhoneBinding;
import databinding.SearchFilterLevelBinding;
import databinding.SearchFilterLevelPadBinding;
import databinding.SearchFilterTextBinding;
import databinding.SearchHotBinding;
import databinding.SearchHotPadBinding;
import databinding.SearchLessonBinding;
import databinding.SearchLessonPadBinding;
import databinding.SearchLessonPhoneBinding;
import databinding.SectionAskBinding;
import databinding.SelectBinding;
import databinding.ShareHandoutsBinding;
import app.databinding.SimpleTextBinding2;
import app.databinding.SimpleTextBinding3;
import app.databinding.SingleTextBinding7;
import databinding.SpecialCourseBinding;
import app.databinding.TextBinding;
import app.databinding.TextItemBinding;
import app.databinding.TextViewBinding;
import app.databinding.TitleItemBinding2;
import databinding.TopCourseItemBinding;
import databinding.TopRecommendBinding;
import app.databinding.TrainingItemBinding2;
import app.databinding.VideoResolutionItemBinding;

/**
 * Layout-to-binding lookup for data binding. Each layout id is accepted only together with the
 * root tag of that one layout. Any other tag for a known id is an error, not a fallback.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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
          return new PlanListBinding(component, view);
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
          return new PlayCatalogBinding(component, view);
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
          return new SearchBookPadBinding(component, view);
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
          return new SearchFilterLevelPadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_level_pad is invalid. Received: " + tag);
      }
      case 283:{
        if ("layout/item_search_filter_text_0".equals(tag)) {
          return new SearchFilterTextBinding(component, view);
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
          return new SearchHotPadBinding(component, view);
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
          return new SearchLessonPadBinding(component, view);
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
          return new SelectBinding(component, view);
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
}

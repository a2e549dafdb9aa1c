package com.zenvaro.dalbevel;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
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
import app.databinding.FragmentPhonePlayerCatalogBinding;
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
import app.databinding.ItemAreaBinding;
import app.databinding.ItemCatalogChildBinding;
import app.databinding.FragmentMeBinding;
import app.databinding.HdAiExplainLayoutBinding;
import app.databinding.FragmentCrossCourseBinding;
import app.databinding.MyNoteBinding;
import app.databinding.AiAskBinding6;
import app.databinding.SectionPlayBinding;
import app.databinding.RecyclerBinding5;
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

/**
 * Maps layout ids to their generated binding classes. Each id handled here is tied to one tag
 * string and one binding class. Changing any one of the three without the others makes binding
 * that layout throw instead of building a different class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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
            return new FragmentPhonePlayerCatalogBinding(bindingComponent, view);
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
            // hd_example_layout is bound by AiAskBinding6; the numbered suffix does not match any
            // number in the layout name.
            return new AiAskBinding6(bindingComponent, view);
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
            return new ItemAreaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_area is invalid. Received: " + tag);
        }
        case  189: {
          if ("layout/item_catalog_child_0".equals(tag)) {
            return new ItemCatalogChildBinding(bindingComponent, view);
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
}

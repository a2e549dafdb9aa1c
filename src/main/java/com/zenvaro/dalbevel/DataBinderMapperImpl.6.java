package com.zenvaro.dalbevel;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.CourseLevelBinding;
import app.databinding.CoverImageBinding;
import app.databinding.CoverImageBinding2;
import app.databinding.CoverItemBinding;
import app.databinding.CrossCourseChildItemBinding;
import app.databinding.CrossCourseParentBinding;
import app.databinding.CustomAppliedListBinding;
import app.databinding.CustomListBinding;
import app.databinding.DownloadHeadBinding;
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
import app.databinding.ItemCourseScanResultBinding;
import app.databinding.KnowledgeQuizBinding;
import app.databinding.LabelBinding;
import app.databinding.LearnStepBinding;
import app.databinding.LessonItemBinding3;
import app.databinding.LessonNameBinding;
import app.databinding.ValteVoItemBinding;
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
import app.databinding.PlanCourseSignupSelectBinding;
import app.databinding.PlanFirstTrainingBinding;
import app.databinding.SecondTitleBinding;
import app.databinding.SubjectListBinding;
import app.databinding.TitleBarBinding;
import app.databinding.VoiceViewBinding;

/**
 * Maps a layout id to the ViewDataBinding class for that layout. The method shown answers only for
 * ids 201 to 250 and returns null for anything else.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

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
          return new ValteVoItemBinding(bindingComponent, view);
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
          return new ItemCourseScanResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_course_scan_result is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/item_cross_course_child_0".equals(tag)) {
          return new CrossCourseChildItemBinding(bindingComponent, view);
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
          return new CustomAppliedListBinding(bindingComponent, view);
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
          return new CustomListBinding(bindingComponent, view);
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
          return new DownloadHeadBinding(bindingComponent, view);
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
          return new PlanCourseSignupSelectBinding(bindingComponent, view);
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

}

/*
 * Fills a grid of recommendation entries, each with an image chosen by the item's numeric type and
 * a small count badge. The constructor's dialog flag picks, for every type, between a dialog image
 * and a normal image. For type 8 the item's tag can also pick a badge variant. After the image is
 * set, the badge is shown or hidden from the item's number.
 */
package adapter

import android.view.View
import app.databinding.ImageTextBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.RecommendMenu
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * dialog is fixed per adapter instance, so one list never mixes the dialog and normal images.
 */
class RecommendMenuBinder(private val dialog: Boolean = false) :
    BaseQuickAdapter<RecommendMenu, BaseDataBindingHolder<ImageTextBinding>>(R.layout.item_top_recommend) {

    override fun convert(holder: BaseDataBindingHolder<ImageTextBinding>, item: RecommendMenu) {
        // When the holder has no data binding, the row is left untouched.
        val binding = holder.dataBinding ?: return
        // Only types 0 to 11 set an image. Any other type matches no branch, so the ImageView
        // keeps whatever it showed before, which may come from a recycled row.
        when (item.type) {
            0 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_week_recommend_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_week_recommend_bg)
                }
            }

            1 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_wrong_book_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_wrong_book_bg)
                }
            }

            2 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_jdl_recommend_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_jdl_recommend_bg)
                }
            }

            3 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_note_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_note_bg)
                }
            }

            4 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_ai_test_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_ai_test_bg)
                }
            }

            5 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_recite_word_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_recite_word_bg)
                }
            }

            6 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_english_special_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_english_special_bg)
                }
            }

            7 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_exam_hot_questions_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_exam_hot_questions_bg)
                }
            }

            8 -> {
                if (dialog) {
                    // Type 8 is the only entry that also checks tag. A tag of 2 selects the budge
                    // image, and every other tag selects the plain one, both inside and outside
                    // the dialog.
                    if (item.tag == 2) {
                        binding.imageView.setImageResource(R.drawable.img_text_reading_dialog_budge_bg)
                    } else {
                        binding.imageView.setImageResource(R.drawable.img_text_reading_dialog_bg)
                    }
                } else {
                    if (item.tag == 2) {
                        binding.imageView.setImageResource(R.drawable.img_text_reading_budge_bg)
                    } else {
                        binding.imageView.setImageResource(R.drawable.img_text_reading_bg)
                    }
                }
            }

            9 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_calculate_question_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_calculate_question_bg)
                }
            }

            10 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_paipai_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_paipai_bg)
                }
            }

            11 -> {
                if (dialog) {
                    binding.imageView.setImageResource(R.drawable.img_exam_library_dialog_bg)
                } else {
                    binding.imageView.setImageResource(R.drawable.img_exam_library_bg)
                }
            }
        }
        // A missing number counts as 0, which hides the badge.
        val number = item.number ?: 0
        // Zero and negative counts hide the label, and GONE also frees the space it took.
        binding.labelText.visibility = if (number > 0) View.VISIBLE else View.GONE
        // Counts above 9 show "9": 15 shows "9" and 3 shows "3". The text is set even when the
        // label is hidden.
        binding.labelText.text = if (number > 9) "9" else number.toString()
    }
}

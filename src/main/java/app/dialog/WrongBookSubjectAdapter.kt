/*
 * Lists wrong-answer subjects as icon rows, with separate styling for the subject name and the
 * question count, and passes the tapped subject's id to the callback. The adapter registers itself
 * as its own item-click listener, so onItemClick finds the tapped row in the adapter's data by
 * position.
 */
package app.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.WrongBookSubject
import app.databinding.IconTextBinding3

class WrongBookSubjectAdapter(
    private val onSubjectClick: (Int) -> Unit
) : BaseQuickAdapter<WrongBookSubject, BaseDataBindingHolder<IconTextBinding3>>(R.layout.item_wrong_book_subject),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<IconTextBinding3>, item: WrongBookSubject) {
        // Rows without a data binding are left unfilled.
        val binding = holder.dataBinding ?: return
        binding.icon.setImageResource(item.subjectType.wrongBookImgDrawable)
        binding.label.text = buildSubjectText(item)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's current data list.
        onSubjectClick(data[position].subjectType.subjectId)
    }

    private fun buildSubjectText(subject: WrongBookSubject): SpannableStringBuilder {
        val text = "${subject.subjectType.subjectName} ${subject.questionCount}道"
        // Adds one for the space, so the name spans also cover it.
        val subjectNameLength = subject.subjectType.subjectName.length + 1
        val questionCountLength = subject.questionCount.toString().length
        return SpannableStringBuilder(text).apply {
            // For a 4-character name and a count of 12, the text is "Math 12道". The name spans
            // cover 0..5 at 14sp, the count spans cover 5..7 at 12sp, and the trailing 道 keeps the
            // layout's style.
            setSpan(StyleSpan(Typeface.BOLD), 0, subjectNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.parseColor("#FF1D2129")), 0, subjectNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(14, true), 0, subjectNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A zero count gets no spans, so the 0 keeps the default style.
            if (subject.questionCount != 0) {
                setSpan(StyleSpan(Typeface.BOLD), subjectNameLength, subjectNameLength + questionCountLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF1D2129")),
                    subjectNameLength,
                    subjectNameLength + questionCountLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    AbsoluteSizeSpan(12, true),
                    subjectNameLength,
                    subjectNameLength + questionCountLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}

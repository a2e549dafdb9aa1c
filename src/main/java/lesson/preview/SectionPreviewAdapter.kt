/*
 * Lists section previews in one row layout. Each row binds its SectionPreview with observable
 * fields for the selected section, the type index, the micro tag flag and the gray VIP flag. It
 * also loads the cover image and sets a title that may carry an inline type icon and a
 * recommendation tag. Taps are handed to the onItemClick callback with the tapped SectionPreview.
 */
package lesson.preview

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ObservableField

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.SectionPreview
import com.dalbevel.utils.getDrawable

import app.databinding.SectionPreviewBinding
import app.drag.CenteredImageSpan

import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam

import app.imageload.ImageLoader

class SectionPreviewAdapter(
    private val selectedSection: ObservableField<SectionPreview?>,
    private val grayVip: ObservableField<Boolean?>,
    private val onItemClick: (SectionPreview) -> Unit
) : BaseQuickAdapter<SectionPreview, BaseDataBindingHolder<SectionPreviewBinding>>(R.layout.item_preview_section), OnItemClickListener {

    val showMicroTag = ObservableField<Boolean>()
    val typeIndex = ObservableField<Int>()

    private var selectedIndex = 0

    init {
        // The adapter is its own click listener, so taps reach onItemClick below.
        setOnItemClickListener(this)
    }

    override fun setList(list: Collection<SectionPreview>?) {
        super.setList(list)
        selectedIndex = 0
    }

    override fun convert(holder: BaseDataBindingHolder<SectionPreviewBinding>, item: SectionPreview) {
        holder.dataBinding?.let {
            it.setPreviewField(selectedSection)
            it.setPreview(item)
            it.setCountField(typeIndex)
            it.setSecondFlag(showMicroTag)
            it.setFlag(grayVip)
            // Micro sections shown to micro users get the plain title with no icon or tag.
            if (item.hasMicro && DataStoreProperty.commonConfig.styles.isMicroUser) {
                it.titleLabel.text = item.name
            } else {
                setTitleWithTag(it.titleLabel, item.name, item.contentType)
            }
            ImageLoader.getInstance().load(item.cover).into(it.cover)
            it.executePendingBindings()
        }
    }

    // type 0: all content, 1: exercise, 2: video; other types show the plain title
    fun setTitleWithTag(titleTv: AppCompatTextView, title: String, type: Int) {
        // The recommendation tag appears only when the list holds more than one section.
        val needHot = data.size > 1
        when (type) {
            0 -> {
                val ssb = if (needHot) {
                    RadiusTagSpanHelper.buildSpannedText(
                        RadiusTagSpanParam(
                            context = context,
                            textContent = "推荐   $title",
                            startPosition = 0,
                            endPosition = 2,
                            tagTextColor = Color.WHITE,
                            gradientBackgroundColor = intArrayOf(0xFFFFA749.toInt(), 0xFFFF922E.toInt()),
                            tagHorizontalPaddingDp = 10F,
                            tagVerticalPaddingDp = 2F,
                            tagLeftMargin = 0F,
                            tagRightMargin = 0F,
                            tagRadius = 4F,
                            tagPadding = 1.5F,
                        )
                    )
                } else {
                    SpannableStringBuilder("  $title")
                }
                val drawable = getDrawable(R.drawable.preview_all_type)
                drawable?.let {
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    val span = CenteredImageSpan(it)
                    // The icon replaces one space. With the tag, the text is a two-character
                    // label, three spaces and the title, so index 3 is the middle space. Without
                    // it, the text is two spaces and the title, so index 0 is used and index 1
                    // stays as a gap.
                    ssb.setSpan(span, if (needHot) 3 else 0, if (needHot) 4 else 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                titleTv.text = ssb
            }
            1, 2 -> {
                val ssb = SpannableStringBuilder(title)
                val drawable = getDrawable(if (type == 2) R.drawable.preview_video_type else R.drawable.preview_exercise_type)
                drawable?.let {
                    // The two spaces are added only when the icon loads, so a missing drawable
                    // leaves the bare title; the icon then covers index 0 and the space at index 1
                    // separates it from the title.
                    ssb.insert(0, "  ")
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    val span = CenteredImageSpan(it)
                    ssb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                titleTv.text = ssb
            }
            else -> {
                titleTv.text = title
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position outside the data, such as -1, is ignored.
        if (position in 0 until data.size) {
            onItemClick.invoke(data[position])
        }
    }
}

package app.lesson.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ClickTextBinding
import app.databinding.ItemCatalogChildBinding
import com.dalbevel.model.video.MicroGroupWrapper
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.utils.dpToPx
import com.zenvaro.jd100.R
import knowledge.KnowledgeVisibility

/**
 * The micro player's catalog: a title row for the lesson (its knowledge quiz entry shown when the
 * lesson has quiz data), then each group's root section followed by its children, in the order
 * the view model built them. Only sections with a sectionType other than 0 can be played;
 * previous and next skip the others.
 *
 * Navigation as the micro catalog fragment reads it: getCurrentSection / getPreviousSection give
 * the selected section (read before select, it is the one shown before); getSelectedSection /
 * getFirstSection the playable section before it; getNextSection / getLastSection the playable
 * section after it. Each is null when there is none.
 */
class CatalogListAdapter(
    private val onSectionClick: (Section) -> Unit,
    private val onKnowledgeQuizClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionNavigator {

    private val sections = ArrayList<Section>()
    private var playLesson: PlayLesson? = null
    private var selected: Section? = null

    private class TitleHolder(val binding: ClickTextBinding) : RecyclerView.ViewHolder(binding.root)

    private class SectionHolder(val binding: ItemCatalogChildBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun bindLessons(groups: List<MicroGroupWrapper>, playLesson: PlayLesson) {
        this.playLesson = playLesson
        sections.clear()
        groups.forEach { group ->
            sections.add(group.rootSection)
            group.children?.let { sections.addAll(it) }
        }
        notifyDataSetChanged()
    }

    /** Selecting the selected section again redraws only with [force]. */
    override fun select(section: Section, force: Boolean) {
        if (!force && selected == section) return
        selected = section
        notifyDataSetChanged()
    }

    override fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun getSections(): List<Section> = sections

    private fun playableBefore(): Section? {
        val index = sections.indexOf(selected ?: return null)
        return (index - 1 downTo 0).map { sections[it] }.firstOrNull { it.sectionType != 0 }
    }

    private fun playableAfter(): Section? {
        val index = sections.indexOf(selected ?: return null)
        if (index < 0) return null
        return (index + 1 until sections.size).map { sections[it] }.firstOrNull { it.sectionType != 0 }
    }

    override fun getFirstSection(): Section? = playableBefore()

    override fun getPreviousSection(): Section? = selected

    override fun getNextSection(): Section? = playableAfter()

    override fun getLastSection(): Section? = playableAfter()

    override fun getSelectedSection(): Section? = playableBefore()

    override fun getCurrentSection(): Section? = selected

    override fun getItemCount(): Int = if (playLesson == null) 0 else sections.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_TITLE else TYPE_SECTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TITLE) {
            TitleHolder(DataBindingUtil.inflate(inflater, R.layout.layout_phone_play_catalog_title, parent, false))
        } else {
            SectionHolder(ItemCatalogChildBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleHolder -> {
                val lesson = playLesson ?: return
                holder.binding.subText.text = lesson.playName
                holder.binding.actionText.visibility = View.GONE
                holder.binding.container.visibility =
                    if (KnowledgeVisibility.check(
                            lesson.knowledgeQuestionData?.data?.map { it.questionId },
                            lesson.knowledgeWords?.data
                        )
                    ) View.VISIBLE else View.GONE
                holder.binding.setClickHandler(View.OnClickListener { v ->
                    if (v === holder.binding.container) {
                        onKnowledgeQuizClick()
                    }
                })
            }

            is SectionHolder -> {
                val section = sections[position - 1]
                val (number, name) = splitLessonName(section.sectionName ?: "")
                val padding = dpToPx(16f)
                holder.binding.rootLayout.setPadding(((section.indent ?: 0) + 1) * padding, 0, padding, 0)
                holder.binding.titleText.text = number
                holder.binding.subtitleText.text = name
                holder.binding.root.isSelected = section == selected
                holder.binding.root.setOnClickListener {
                    // Headings (sectionType 0) are not played; the selected one is not restarted.
                    if (section.sectionType != 0 && section != selected) onSectionClick(section)
                }
            }
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_SECTION = 1
    }
}

/*
 * Lists JdlSection rows for a playback catalog and tracks one selected section. Every row binds
 * the same ObservableField, so a selection change can reach all rows through data binding. Row
 * clicks are throttled and then passed to the constructor callback with the section and its
 * position.
 */
package jdl.catalog

import android.view.View
import androidx.databinding.ObservableField
import app.databinding.SectionInfoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.jdl.model.JdlSection
import app.util2.ClickThrottle

class JdlCatalogAdapter(private var onItemClick: (JdlSection, Int) -> Unit) :
    BaseQuickAdapter<JdlSection, BaseDataBindingHolder<SectionInfoBinding>>(R.layout.jdl_item_play_catalog),
    OnItemClickListener {

    /**
     * Setting this reads data[index], so an index outside the list throws. The new section is also
     * published to selectedSection.
     */
    var selectedIndex = 0
        set(index) {
            field = index
            selectedSection.set(data[index])
        }

    var selectedSection = ObservableField<JdlSection?>()

    init {
        setOnItemClickListener(this)
    }

    /**
     * Splits off the leading run of digits and dots. For example, "1.2 Intro" gives ["1.2",
     * "Intro"] and "Intro" gives ["", "Intro"]. Text made only of digits and dots, such as "12",
     * stays whole in the first slot and leaves the second empty.
     */
    private fun splitSectionName(chapterName: String): Array<String> {
        val split = arrayOf("", "")
        //获取序号及章节名
        var index = chapterName.length
        for (i in chapterName.indices) {
            val c = chapterName[i]
            if (!Character.isDigit(c) && c != '.') {
                index = i
                break
            }
        }
        if (index == 0) {
            split[0] = ""
            split[1] = chapterName
        } else {
            split[0] = chapterName.substring(0, index)
            split[1] = chapterName.substring(index, chapterName.length).trim()
        }
        return split
    }

    override fun convert(holder: BaseDataBindingHolder<SectionInfoBinding>, item: JdlSection) {
        holder.dataBinding?.run {
            val split = splitSectionName(item.sectionName ?: "")
            setTitle(split[0])
            setSubtitle(split[1])
            setObservableSection(selectedSection)
            setSection(item)
            executePendingBindings()
        }
    }

    /**
     * The cast throws when nothing has been selected yet.
     */
    val selectedSectionProperty: JdlSection get() = selectedSection.get() as JdlSection

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A second click within 1000 ms under the same key is dropped.
        if (ClickThrottle.isFastClick(
                "com/dalbevel/jdl/control/JdlCatalogAdapteronItemClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                1000L
            )
        ) return
        onItemClick.invoke(data[position], position)
    }

}

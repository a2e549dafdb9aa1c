package app.video.ui

import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section

/**
 * 关联视频列表索引：按 [com.dalbevel.model.video.Example.sameOrder] 建立映射。
 *
 * 索引顺序按遍历 section 的顺序生成，同一 sameOrder 只保留首次出现的目标。
 *
 * @param entries sameOrder → [MicroSameTarget]
 * @param orders  按 section 遍历顺序排列的 sameOrder 列表
 */
class SameOrderIndex private constructor(
    private val entries: Map<Int, MicroSameTarget>,
    private val orders: List<Int>
) {

    /** 获取指定 sameOrder 对应的目标，不存在则返回 null */
    fun getEntry(sameOrder: Int): MicroSameTarget? = entries[sameOrder]

    /** 首条目标，无目标时返回 null */
    val firstEntry: MicroSameTarget? get() = orders.firstOrNull()?.let { getEntry(it) }

    /** 关联视频总数 */
    val count: Int get() = orders.size

    /** 指定 sameOrder 在列表中的位置索引（0-based），不存在返回 -1 */
    fun indexOfOrder(sameOrder: Int): Int = orders.indexOf(sameOrder)

    /**
     * 根据当前 sameOrder 返回列表中的下一个 sameOrder。
     *
     * @return 下一个 sameOrder；当前为末位或不在索引内时返回 null
     */
    fun getNextOrder(currentOrder: Int): Int? {
        // Keys are unique, so the first match is the only match; the lookup is a linear scan.
        val idx = orders.indexOf(currentOrder)
        if (idx < 0) return null
        // The last entry yields null; there is no wrap-around to the first.
        return if (idx < orders.size - 1) orders[idx + 1] else null
    }

    companion object {
        /**
         * 遍历 sections，收集所有 example.sameOrder 关联视频构建索引。
         */
        fun build(sections: List<Section>?): SameOrderIndex {
            // A linked map keeps insertion order, so its keys follow the section and example
            // traversal order.
            val entries = linkedMapOf<Int, MicroSameTarget>()
            sections?.forEach { section ->
                section.sames.orEmpty().forEach { example ->
                    val order = example.sameOrder
                    // Null sameOrder values are skipped, and a repeated order keeps the target
                    // from the earliest section.
                    if (order != null && order !in entries) {
                        entries[order] = MicroSameTarget(section, example)
                    }
                }
            }
            // The key list is copied once here, so orders and entries always hold the same set.
            return SameOrderIndex(entries, entries.keys.toList())
        }

        /** 空索引（不绑定任何关联视频） */
        fun empty(): SameOrderIndex = SameOrderIndex(emptyMap(), emptyList())
    }
}

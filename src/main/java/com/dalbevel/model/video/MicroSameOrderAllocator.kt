/*
 * Gives each entry of every section's sames list a sequential sameOrder. assign builds a key per
 * entry, numbers only keys not seen before in first-appearance order, then writes the numbers
 * back. The map and counter persist across calls, so a key seen again in a later call keeps its
 * earlier number.
 */
package com.dalbevel.model.video

class MicroSameOrderAllocator {

    private data class SameKey(
        val playId: String,
        val sectionId: String,
        val guid: String?,
        val index: Int?
    )

    private val sameOrderByKey = linkedMapOf<SameKey, Int>()
    private var nextSameOrder: Int

    init {
        nextSameOrder = 0
    }

    fun assign(sections: List<Section>) {
        val allSames = sections
            .flatMap { section ->
                val sames = section.sames ?: emptyList()
                val guids = sames
                    .mapNotNull { it.guid?.takeIf(String::isNotBlank) }
                // Counts non-blank guids so that repeated ones are told apart by position: guids
                // a, a, b give keys (a,0), (a,1), (b,null).
                val guidCount = guids.groupingBy { it }.eachCount()

                sames.mapIndexed { index, same ->
                    val guid = same.guid?.takeIf(String::isNotBlank)
                    val key = SameKey(
                        playId = section.playId,
                        sectionId = section.sectionId,
                        guid = guid,
                        // The position only tells entries apart when the guid is missing or repeated
                        index = if (guid == null || (guidCount[guid] ?: 0) > 1) index else null
                    )
                    key to same
                }
            }

        val newSames = allSames
            .distinctBy { (key) -> key }
            .filter { (key) -> sameOrderByKey[key] == null }
            .distinctBy { (key) -> key }

        // Numbers start at 0 and never reset, so a first call with three new keys gives 0, 1, 2.
        newSames.forEach { (key) ->
            sameOrderByKey[key] = nextSameOrder++
        }

        allSames.forEach { (key, same) ->
            same.sameOrder = sameOrderByKey[key]
        }
    }
}

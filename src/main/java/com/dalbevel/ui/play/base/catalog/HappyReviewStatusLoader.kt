/*
 * Looks up a status for each section, in batches whose comma-joined id string stays within a
 * length limit. Blank and duplicate ids are dropped first. The batches are fetched one after
 * another, their statuses are merged, and all of them are applied to the sections together. The
 * extension sends each batch through the network service as one comma-joined string.
 */
package com.dalbevel.ui.play.base.catalog

import app.network.ApiService
import com.dalbevel.model.HappyReviewStatus
import com.dalbevel.model.applyHappyReviewStatus
import com.dalbevel.model.video.Section
import result.RetrofitClient

// Groups ids into batches whose comma-joined length stays within maxLength.
fun splitSectionIds(sectionIds: List<String>, maxLength: Int): List<List<String>> {
    if (sectionIds.isEmpty()) return emptyList()

    val result = mutableListOf<List<String>>()
    var current = mutableListOf<String>()
    var currentLength = 0

    sectionIds.forEach { sectionId ->
        val nextLength = if (current.isEmpty()) sectionId.length else currentLength + 1 + sectionId.length
        // Example with maxLength 5 and the ids "ab", "cd", "efg": the length reaches 5 after "cd",
        // then "efg" would make it 9, so [ab, cd] is flushed. An id longer than maxLength still
        // gets its own batch, because a batch is only flushed when it is non-empty.
        if (current.isNotEmpty() && nextLength > maxLength) {
            result.add(current.toList())
            current = mutableListOf()
            currentLength = 0
        }

        current.add(sectionId)
        currentLength = if (current.size == 1) {
            sectionId.length
        } else {
            currentLength + 1 + sectionId.length
        }
    }

    if (current.isNotEmpty()) {
        result.add(current.toList())
    }
    return result
}

suspend fun loadHappyReviewStatus(
    sections: List<Section>,
    maxLength: Int = 1800,
    loadBatch: suspend (List<String>) -> HappyReviewStatus,
) {
    val sectionIds = sections.map { it.sectionId }.filter { it.isNotBlank() }.distinct()
    if (sectionIds.isEmpty()) return

    // The batches are awaited in order. If any loadBatch throws, nothing is applied.
    val statuses = splitSectionIds(sectionIds, maxLength).flatMap { batch ->
        loadBatch(batch).sections.orEmpty()
    }
    applyHappyReviewStatus(sections, HappyReviewStatus(sections = statuses))
}

suspend fun List<Section>.loadHappyReviewStatus() {
    loadHappyReviewStatus(this) { batch ->
        RetrofitClient.getService(ApiService::class.java)
            .getHappyReviewStatus(batch.joinToString(","))
    }
}

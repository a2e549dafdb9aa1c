/*
 * Maps a ready key to one of two example routes, which resolveReflectionTarget later compares
 * against to pick a MicroReflectionTarget; the other helpers find the last section with sames,
 * serialize payloads through one shared Gson and test simple flags.
 */
package app.video.ui

import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.view.MicroReflectionTarget
import com.google.gson.Gson
import com.google.gson.JsonNull

fun routeForReadyKey(key: String?): String? {
    return when (key) {
        "exampleJudge_ready" -> "/hd/selfjudge?type=example&anime=1"
        "exampleRethink_ready" -> "/hd/reflection?type=example&anime=1"
        else -> null
    }
}

fun getLastSectionId(sections: List<Section>?): String {
    // Scans from the end for a section whose sames is non-null and non-empty; null input or no
    // match falls back to an empty string.
    return (sections ?: emptyList()).lastOrNull { !it.sames.isNullOrEmpty() }?.sectionId ?: ""
}

fun resolveReflectionTarget(
    path: String?,
    isSelfJudgeOpen: Boolean,
    hasNext: Boolean,
    hasNextSame: Boolean,
    isSameOrder: Boolean
): MicroReflectionTarget {
    // Checks run top to bottom, so a known path wins over the flags, but the selfjudge path counts
    // only while isSelfJudgeOpen; otherwise it falls through, and with hasNext false yields
    // NEXT_SECTION.
    return when {
        path == "/hd/selfjudge?type=example&anime=1" && isSelfJudgeOpen -> MicroReflectionTarget.SELF_JUDGE
        path == "/hd/reflection?type=example&anime=1" -> MicroReflectionTarget.REVIEW
        !hasNext -> MicroReflectionTarget.NEXT_SECTION
        hasNextSame -> MicroReflectionTarget.MICRO_SAME
        isSameOrder -> MicroReflectionTarget.NEXT_SECTION
        else -> MicroReflectionTarget.MICRO_RESULT
    }
}

fun buildPayloadJson(payload: Map<String, Any?>): String {
    val json = builder.toJsonTree(payload).asJsonObject
    // An explicit null for nextSameOrder is written into the JSON instead of being dropped
    if (payload.containsKey("nextSameOrder") && payload["nextSameOrder"] == null) {
        json.add("nextSameOrder", JsonNull.INSTANCE)
    }
    return json.toString()
}

/**
 * The first index and the last item both disable next.
 */
fun isNextEnabled(index: Int, isLast: Boolean): Boolean = index > 0 && !isLast

fun isTypeOne(type: Int): Boolean = type == 1

private val builder = Gson()

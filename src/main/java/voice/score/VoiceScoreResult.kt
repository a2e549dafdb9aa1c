/*
 * Holds the outcome of one scoring reply as filled by parseResponse; fields keep their defaults
 * when a reply omits them.
 */
package voice.score

import com.dalbevel.model.WordDetail

class VoiceScoreResult {

    var overall: Int = 0
    var errorSdk: Boolean = false
    var tipId: Int = 0
    var tips: String? = null

    /**
     * 普通语音互动时，标识语音识别是否停止
     */
    var eof: Int? = null
    /**
     * One inner list per paragraph element, or a single list for sentence and real-time replies.
     */
    var wordDetailLists: List<List<WordDetail>>? = null
    var localPath: String? = null
    var audioUrl: String? = null

    override fun toString(): String {
        return "VoiceScoreResult(overall=$overall, errorSdk=$errorSdk, tipId=$tipId, tips=$tips, eof=$eof, wordDetailLists=$wordDetailLists, localPath=$localPath, audioUrl=$audioUrl)"
    }

}

/*
 * Builds the JSON request for a speech-scoring call and reads back its result. buildRequest fills
 * the fields common to every request, then sets coreType and any extra data for the given
 * VoiceScoreType, and returns null for unsupported types. parseResult takes the overall score and
 * tip from the response, and for SOUND_MARK replaces the score with the first phone's score.
 */
package app.voice

import app.util.Logger
import com.dalbevel.model.VoiceScoreType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object VoiceRequestBuilder {
    @Throws(JSONException::class)
    fun buildRequest(type: VoiceScoreType, refText: String): JSONObject? {
        val jsonObject = JSONObject()
        val request = JSONObject()
        request.put("refText", refText)
        request.put("accent", 3)
        request.put("rank", 100)
        request.put("voiced", 0)
        request.put("refText", refText)
        when (type) {
            VoiceScoreType.WORD -> {
                request.put("coreType", "en.word.score")
                val details = JSONObject()
                details.put("phone", 0)
                details.put("connti", 0)
                details.put("gop_adjust", 0)
                request.put("details", details)
                jsonObject.put("request", request)
            }
            VoiceScoreType.VOCABULARY -> {
                request.put("coreType", "en.vocabs.pron")
            }
            VoiceScoreType.SENTENCE -> {
                request.put("coreType", "en.sent.score")
            }
            VoiceScoreType.PARAGRAPH -> {
                request.put("coreType", "en.pred.score")
            }
            // The sound mark is sent as a one-word wordlist whose pronunciation is a nested array
            // holding refText, so the word and its pronunciation are the same string.
            VoiceScoreType.SOUND_MARK -> {
                request.put("coreType", "en.word.score")
                val phonemesList = JSONArray()
                phonemesList.put(refText)
                val phonemes = JSONArray()
                phonemes.put(phonemesList)
                val word = JSONObject()
                word.put("word", refText)
                word.put("pron", phonemes)
                val wordlist = JSONArray()
                wordlist.put(word)
                request.put("wordlist", wordlist)
            }
            else -> {
                Logger.d("不支持的语音互动")
                return null
            }
        }
        return request
    }

    fun parseResult(type: VoiceScoreType, text: String): VoiceScoreResult {
        val scoreResult = VoiceScoreResult()
        try {
            val jsonObject = JSONObject(text)
            val resultObj = jsonObject.getJSONObject("result")
            val overall = resultObj.getInt("overall")
            scoreResult.score = overall
            val info = resultObj.optJSONObject("info")
            // optInt gives 0 when tipId is absent, so tipId is null only when info itself is
            // missing.
            val tipId = info?.optInt("tipId")
            if (tipId != null) {
                // An id not in the tip table gives an empty tip text.
                scoreResult.tipText = VoiceTipMessages.tipMessages()[tipId] ?: ""
                scoreResult.tipId = tipId
            }
            when (type) {
                VoiceScoreType.SOUND_MARK -> {
                    val details = resultObj.optJSONArray("details")
                    if (details != null && details.length() > 0) {
                        val detailsInfo = details.getJSONObject(0)
                        val phones = detailsInfo.optJSONArray("phone")
                        if (phones != null && phones.length() > 0) {
                            val phoneInfo = phones.getJSONObject(0)
                            // A phone entry without a score keeps the overall value. For example,
                            // overall 80 with no phone score stays 80.
                            val score = phoneInfo.optInt("score", overall)
                            scoreResult.score = score
                        }
                    }
                }
                else -> Unit
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return scoreResult
    }
}

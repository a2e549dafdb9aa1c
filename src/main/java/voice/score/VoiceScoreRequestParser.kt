/*
 * Builds the per-type request JSON for a speech scoring service and turns its JSON replies into
 * VoiceScoreResult objects. buildRequestJson starts from settings shared by every type, then adds
 * a coreType and type-specific result options; unsupported types yield null. parseResponse reads
 * the final-result fields when eof is 1. For the streaming types it reads per-word detail lists
 * only while eof is 0. Parse errors are swallowed, so callers get whatever fields were filled
 * before the failure.
 */
package voice.score

import app.util.Logger
import com.dalbevel.model.VoiceScoreType
import com.dalbevel.model.WordDetail
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object VoiceScoreRequestParser {

    /**
     * Returns null only for a null array; an empty array gives an empty list. Missing keys default
     * to 0 or empty text, but a non-object element makes getJSONObject throw, which ends the whole
     * parseResponse in its catch.
     */
    private fun parseWordDetails(details: JSONArray?): List<WordDetail>? {
        if (details == null) {
            return null
        }
        val wordDetails = ArrayList<WordDetail>()
        for (i in 0 until details.length()) {
            val jsonObject = details.getJSONObject(i)
            val wordDetail = WordDetail()
            wordDetail.score = jsonObject.optInt("score", 0)
            wordDetail.text = jsonObject.optString("text", "")
            wordDetail.endIndex = jsonObject.optInt("endindex", 0)
            wordDetail.beginIndex = jsonObject.optInt("beginindex", 0)
            wordDetails.add(wordDetail)
        }
        return wordDetails
    }


    /**
     * Returns the built request object, or logs and returns null for any type without a branch
     * below. attachAudioUrl is sent as 1 or 0.
     */
    fun buildRequestJson(
        voiceScoreType: VoiceScoreType,
        refText: String,
        attachAudioUrl: Boolean,
        showSequence: Boolean
    ): JSONObject? {
        val result = JSONObject()
        val request = JSONObject()
        request.put("refText", refText)
        request.put("accent", 3)
        request.put("rank", 100)
        request.put("voiced", 0)
        request.put("attachAudioUrl", if (attachAudioUrl) 1 else 0)
        // showSequence matters only for PARAGRAPH, SENT_PRON and RLTM, where it sets ext_cur_wrd
        // to 1 or 0; VOCABULARY adds nothing beyond its coreType.
        when (voiceScoreType) {
            VoiceScoreType.WORD -> {
                request.put("coreType", "en.word.score")
                val jsonResult = JSONObject()
                val jsonDetails = JSONObject()
                jsonDetails.put("gop_adjust", 0)
                jsonResult.put("details", jsonDetails)
                request.put("result", jsonResult)
                result.put("request", request)
            }

            VoiceScoreType.VOCABULARY -> {
                request.put("coreType", "en.vocabs.pron")
            }

            VoiceScoreType.SENTENCE -> {
                val jsonResult = JSONObject()
                val jsonDetails = JSONObject()
                jsonDetails.put("word", 0)
                jsonResult.put("details", jsonDetails)
                request.put("result", jsonResult)
                request.put("coreType", "en.sent.score")
            }

            VoiceScoreType.PARAGRAPH -> {
                val jsonResult = JSONObject()
                val jsonDetails = JSONObject()
                jsonDetails.put("word", 1)
                jsonDetails.put("ext_cur_wrd", if (showSequence) 1 else 0)
                jsonResult.put("details", jsonDetails)
                request.put("result", jsonResult)
                request.put("coreType", "en.pred.score")
            }

            // Scores a single sound: refText serves both as the word and as its one-phoneme
            // pronunciation, giving wordlist [{word: refText, pron: [[refText]]}].
            VoiceScoreType.SOUND_MARK -> {
                request.put("coreType", "en.word.score")
                val phonemeArray = JSONArray()
                phonemeArray.put(refText)
                val pronArray = JSONArray()
                pronArray.put(phonemeArray)
                val wordObj = JSONObject()
                wordObj.put("word", refText)
                wordObj.put("pron", pronArray)
                val wordList = JSONArray()
                wordList.put(wordObj)
                request.put("wordlist", wordList)
            }

            VoiceScoreType.SENT_PRON -> {
                val jsonResult = JSONObject()
                val jsonDetails = JSONObject()
                jsonDetails.put("word", 1)
                jsonDetails.put("ext_cur_wrd", if (showSequence) 1 else 0)
                jsonResult.put("details", jsonDetails)
                request.put("result", jsonResult)
                request.put("coreType", "en.sent.pron")
            }

            VoiceScoreType.RLTM -> {
                val jsonResult = JSONObject()
                val jsonDetails = JSONObject()
                jsonDetails.put("ext_cur_wrd", if (showSequence) 1 else 0)
                jsonResult.put("details", jsonDetails)
                request.put("result", jsonResult)
                request.put("coreType", "en.rltm.score")
            }

            else -> {
                Logger.d( "不支持的语音互动")
                return null
            }
        }
        return request

    }


    /**
     * Missing eof or result keys throw JSONException, which is caught, so the returned object may
     * be only partly filled; eof stays null if it was never read.
     */
    fun parseResponse(
        type: VoiceScoreType,
        text: String,
        getAudioUrl: Boolean
    ): VoiceScoreResult {
        val result = VoiceScoreResult()
        try {
            val rootObj = JSONObject(text)
            result.eof = rootObj.getInt("eof")
            val res = rootObj.getJSONObject("result")

            if (result.eof == 1) {
                // audioUrl is read only on the final reply and only when requested; a missing key
                // throws and skips every later field, including overall.
                if (getAudioUrl) {
                    result.audioUrl = JSONObject(text).getString("audioUrl")
                }
                result.overall = res.getInt("overall")
                val info = res.optJSONObject("info")
                // optInt yields 0 when tipId is absent, and the table maps 0 to empty text; an id
                // not in the table also gives empty text.
                info?.optInt("tipId")?.let { tipId ->
                    result.tips = ErrorTips.tipMessages[tipId] ?: ""
                    result.tipId = tipId
                }
            }
            when (type) {
                VoiceScoreType.PARAGRAPH -> {
                    if (result.eof == 0) {
                        // Each element is itself a word array. A non-array element becomes an
                        // empty list so indices stay aligned; for example, [[w1,w2], 5] gives
                        // lists of sizes 2 and 0.
                        val detailsArray = res.optJSONArray("details")
                        detailsArray?.let {
                            val details = ArrayList<List<WordDetail>>()
                            for (i in 0 until it.length()) {
                                details.add(parseWordDetails(it.optJSONArray(i)) ?: emptyList())
                            }
                            result.wordDetailLists = details
                        }
                    }
                }

                // The first phone's score replaces overall, falling back to the current overall,
                // which is still 0 on a non-final reply.
                VoiceScoreType.SOUND_MARK -> {
                    val details = res.optJSONArray("details")
                    if (details != null && details.length() > 0) {
                        val phone = details.getJSONObject(0).optJSONArray("phone")
                        if (phone != null && phone.length() > 0) {
                            result.overall = phone.getJSONObject(0).optInt("score", result.overall)
                        }
                    }
                }

                VoiceScoreType.SENT_PRON -> {
                    // An interim reply carries one flat word array, wrapped as a single-element
                    // list to match the PARAGRAPH shape.
                    if (result.eof == 0) {
                        val details = parseWordDetails(res.optJSONArray("details"))
                        details?.let {
                            result.wordDetailLists = listOf(it)
                        }
                    }
                }

                VoiceScoreType.RLTM -> {
                    if (result.eof == 0) {
                        val details = parseWordDetails(res.optJSONArray("details"))
                        details?.let {
                            result.wordDetailLists = listOf(it)
                        }
                    }
                }

                else -> {
                }

            }
        } catch (e: JSONException) {
            // Only prints the stack trace; the partly filled result is still returned.
            e.printStackTrace()
        }
        return result
    }
}

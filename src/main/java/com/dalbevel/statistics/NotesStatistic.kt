package com.dalbevel.statistics

import com.zenvaro.http.HttpRequest
import com.dalbevel.model.StEventMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reports what the learner does with notes (take one in the player, open, edit, delete, voice
 * input ...), one event type number per action, the way StGeneralStatistic reports its events.
 */
object NotesStatistic {

    fun noteEvent(eventType: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val map = StEventMap().userInfo().map
                map["stype"] = "note"
                map["event_type"] = eventType
                StUploader.upload(map)
            }
        }
    }
}

package com.dalbevel.statistics

import android.os.SystemClock
import com.zenvaro.http.HttpRequest
import com.dalbevel.model.StEventMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Measures how long a player part takes to get ready ("video_ready", "test_ready" ...): the time
 * from markLoadStart to onLoadSucceeded / onLoadFailed under the same key is reported once.
 */
object LoadTimeStatistic {
    private val starts = HashMap<String, Long>()

    fun markLoadStart(key: String) {
        synchronized(starts) { starts[key] = SystemClock.elapsedRealtime() }
    }

    fun onLoadSucceeded(key: String, detail: String? = null) = report(key, true, detail)

    fun onLoadFailed(key: String, detail: String? = null) = report(key, false, detail)

    /** Without a matching start nothing is reported. */
    private fun report(key: String, success: Boolean, detail: String?) {
        val start = synchronized(starts) { starts.remove(key) } ?: return
        val useTime = SystemClock.elapsedRealtime() - start
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val map = StEventMap().userInfo().map
                map["stype"] = "load_time"
                map["load_key"] = key
                map["success"] = if (success) 1 else 0
                map["use_time"] = useTime
                detail?.let { map["detail"] = it }
                StUploader.upload(map)
            }
        }
    }
}

package storage

import app.common.MmkvStore
import com.dalbevel.utils.UserUtils

/**
 * Settings the older player reads. The last-ask time is the one the sketch dialog stores after a
 * question is sent, under "lastAskTime" followed by the user id (0 when none was stored).
 */
object AppSettings {
    @JvmStatic
    fun getLastAskTime(): Long =
        MmkvStore.getLong("lastAskTime" + UserUtils.getInstance().getUser().userID, 0L)
}

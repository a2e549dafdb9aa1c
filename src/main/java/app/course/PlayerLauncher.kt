/*
 * Starts the player screen for a subject and an optional section id, ignoring calls less than one
 * second after the previous call and showing a toast instead when no network is available.
 */
package app.course

import android.app.Activity
import android.content.Intent
import android.os.SystemClock

import com.dalbevel.jdl.ui.JdlPlayerActivity

import app.util2.NetworkUtils

import app.util2.ToastUtils

object PlayerLauncher {
    private var lastOpenTime = 0L

    fun open(activity: Activity, subjectId: String, sectionId: String?) {
        if (SystemClock.elapsedRealtime() - lastOpenTime < 1_000) {
            return
        }

        // Stamped before the network check, so an offline attempt also blocks retries for one
        // second.
        lastOpenTime = SystemClock.elapsedRealtime()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast("当前网络不可用")
            return
        }

        val intent = Intent(activity, JdlPlayerActivity::class.java).apply {
            putExtra("subjectId", subjectId)
            putExtra("sectionId", sectionId)
        }
        activity.startActivity(intent)
    }
}

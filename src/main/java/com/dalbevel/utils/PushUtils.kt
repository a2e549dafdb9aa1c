/*
 * Wraps push SDK setup and the on/off switch tied to the logged-in user. initJPush prepares the
 * SDK at startup; resumePush binds an alias and resumes delivery, and stopPush removes the alias,
 * stops delivery and clears shown notifications.
 */
package com.dalbevel.utils

import android.app.NotificationManager
import android.content.Context
import app.util.Logger
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.dalbevel.MainApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PushUtils {
    /**
     * Auto wakeup is turned off and collection consent granted before init; the launcher badge is
     * then reset to 0.
     */
    fun initJPush() {
        JCollectionAuth.enableAutoWakeup(MainApplication.getInstance(), false)
        JCollectionAuth.setAuth(MainApplication.getInstance(), true)
        JPushInterface.setDebugMode(Logger.isDebug())
        JPushInterface.init(MainApplication.getInstance())
        JPushInterface.setBadgeNumber(MainApplication.getInstance(), 0)
    }

    fun resumePush(alias: String) {
        GlobalScope.launch {
            // Waits one second, then acts only when a stored user has logout false; a null user
            // skips it. Sequence 100 matches the one deleteAlias uses.
            delay(1000)
            val loadUser = UserUtils.getInstanceHolder().loadUser()
            if (loadUser?.logout == false) {
                JPushInterface.setAlias(MainApplication.getInstance(), 100, alias)
                JPushInterface.resumePush(MainApplication.getInstance())
                Logger.d("resumePush:$alias")
            }
        }
    }

    fun stopPush() {
        JPushInterface.deleteAlias(MainApplication.getInstance(), 100)
        JPushInterface.stopPush(MainApplication.getInstance())
        val notificationManager =
            MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }
}

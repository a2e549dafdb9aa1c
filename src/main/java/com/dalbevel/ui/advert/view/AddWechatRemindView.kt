/*
 * Shows a dismissable reminder that hides itself when either its close button or its action button
 * is tapped. The close button passes the click on to an optional close listener. The action button
 * launches a WeChat mini program whose path carries the stored CRM user value and the current user
 * id. If a remind text has been set, it then uploads an add-WeChat statistic tagged with the page
 * name. Clicks that ClickUtils.isFastClick flags within its 500 ms window for this view's key are
 * dropped before any of this runs.
 */
package com.dalbevel.ui.advert.view

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvaro.jd100.R
import app.util2.ClickThrottle as ClickUtils
import com.dalbevel.model.RemindAddWechatText
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.utils.UserUtils
import com.dalbevel.config.DataStoreProperty
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AddWechatRemindView(context: Context) : ConstraintLayout(context), View.OnClickListener {
    private lateinit var addWechatText: RemindAddWechatText
    private var pageName: String? = null

    fun hide(){
        visibility = View.GONE
    }

    /**
     * Invoked only from the close-button branch of onClick, never when the action button is
     * tapped.
     */
    private var onCloseListener: OnClickListener? = null

    fun getOnCloseListener(): OnClickListener? = onCloseListener

    fun setOnCloseListener(onCloseListener: OnClickListener?) {
        this.onCloseListener = onCloseListener
    }

    override fun onClick(view: View?) {
        // The key string identifies this handler in the throttle, so rapid taps on either button
        // inside 500 ms share one window.
        if (ClickUtils.isFastClick("com/dalbevel/ui/advert/view/AddWechatRemindViewonClick(Landroid/view/View;)V", 500L)) {
            return
        }
        // A null view gives a null id, so the click does nothing beyond the throttle check.
        val id = view?.id
        if (id != null) {
            if (id == R.id.close_iv){
                visibility = View.GONE
                hide()
                onCloseListener?.onClick(view)
            }
            else if (id == R.id.btn) {
                visibility = View.GONE
                hide()
                // Sent as the id query parameter, next to the current user's userID as uid.
                val openID = DataStoreProperty.userWechatInfo.crmUser
                val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                api.registerApp("YOUR_WECHAT_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID"
                req.path = "pages/index/index?id=${openID}&uid=${UserUtils.getInstance().getUser().userID}" //拉起的小程序的路径
                // In the WeChat SDK's mini program type constants, 0 selects the release build.
                req.miniprogramType = 0 // 可选打开 开发版，体验版和正式版
                api.sendReq(req)
                // Logged right after the request is sent, when the remind text has been set, whether
                // or not WeChat actually opens the mini program.
                if (::addWechatText.isInitialized) {
                    // A null pageName is uploaded as an empty string.
                    StGeneralStatistic.uploadAddWechat(pageName ?: "", addWechatText.textId)
                }
            }
        }
    }

    companion object
}

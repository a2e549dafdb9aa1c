package com.dalbevel.ui.usercenter

import android.content.Context
import android.content.Intent
import app.base.BaseActivity
import app.databinding.ActivityAgencyCenterBinding
import com.zenvaro.jd100.R

/**
 * The agency (agent device) center of the pad's "me" page, opened by six quick taps on its help
 * entry. It shows activity_agency_center and hosts [AgencyCenterViewModel], which checks, adds,
 * extends and removes this device's agent authorisation.
 */
class AgencyCenterActivity : BaseActivity<ActivityAgencyCenterBinding, AgencyCenterViewModel>() {

    override fun getLayoutId2(): Int = R.layout.activity_agency_center

    override fun getViewModelClass(): Class<AgencyCenterViewModel> = AgencyCenterViewModel::class.java

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AgencyCenterActivity::class.java))
        }
    }
}

/*
 * Shows the account-closing screen from its layout alone, with the shared head binding and base
 * view model.
 */
package com.dalbevel.ui.setting

import app.base.BaseActivity
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import app.databinding.HeadLayoutBinding

class AccountCloseActivity : BaseActivity<HeadLayoutBinding, BaseViewModel>() {
    override fun getLayoutId2(): Int
        = R.layout.activity_account_close
}

/*
 * Runs a camera code scanner and returns a course code to the caller. initView calls initScanner,
 * which builds the ScanManager over the surface and viewfinder views and registers this activity
 * as its ScanView. Results and errors then come back through onScanResult and onScanError, and
 * scanning is paused and resumed with the activity lifecycle.
 */
package com.dalbevel.ui.coursefree.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.base.BaseActivity
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import app.util2.ToastUtils.toast
import app.databinding.ScanBinding as ActivityScanBinding
import app.dialog4.CustomAlertDialog as CommonDialog
import com.google.zxing.Result
import scan.ScanManager
import scan.ScanView
import common.WindowUtil

class ScanActivity : BaseActivity<ActivityScanBinding, BaseViewModel>(),
    ScanView {

    /**
     * Set only in initScanner; reaching onPause or onResume before it runs would throw for an
     * uninitialized lateinit property.
     */
    private lateinit var scanManager: ScanManager

    private fun showCameraErrorDialog() {
        CommonDialog.Builder(this).setTitle(R.string.app_name)
            .setMessageRes(R.string.msg_camera_framework_bug)
            .setPositiveButton(R.string.confirm) { _, _ ->
                finish()
            }.create().show()
    }

    /**
     * A camera error keeps the screen open until the dialog is confirmed; any other error shows a
     * toast and closes at once.
     */
    override fun onScanError(cameraError: Boolean) {
        if (cameraError) {
            showCameraErrorDialog()
        } else {
            toast("扫描失败请重试！")
            finish()
        }
    }

    override fun onScanResult(result: Result, bitmap: Bitmap?, scaleFactor: Float) {
        val resultString = result.text
        // Only text containing one of the two recognized course addresses counts; the code is
        // everything after the last slash, so a result ending in /abc123 returns abc123 as the
        // code extra.
        if (resultString.contains("http://school.example") || resultString.contains("https://school.example")) {
            val intent = Intent()
            val code = resultString.substring(resultString.lastIndexOf("/") + 1)
            intent.putExtra("code", code)
            setResult(Activity.RESULT_OK, intent)
        } else {
            // Unrecognized codes finish without setResult, so the caller receives the default
            // cancelled result.
            toast("您扫描的不是示例课堂的二维码哦！")
        }
        finish()
    }

    override fun getPageTitle(): String {
        return "扫码学习"
    }

    override fun initScanner() {
        WindowUtil.setupWindow(this)
        scanManager = ScanManager().apply {
            scanCodesFrom(this@ScanActivity)
                .scanForegroundView(binding.surfaceView)
                .scanResolution(binding.viewfinderView)
                .withScanView(this@ScanActivity)
        }
    }

    override fun onPause() {
        scanManager.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        scanManager.resume()
    }

    override fun getTitleText() = getPageTitle()

    override fun initView() = initScanner()

    override fun getLayoutId2(): Int {
        return R.layout.activity_scan
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    companion object

}

/*
 * Shows a PDF whose path arrives as an intent extra, with a page counter in the title, optional
 * page up and down buttons, and a share action. start() puts the three extras that initView reads
 * back, and an empty or missing path closes the screen at once. The share button opens
 * ShareHandoutsDialog, whose callback calls the view model's pushWeChatService. Its outcome
 * returns through shareResult, which initObserver turns into a success or error toast.
 */
package com.dalbevel.ui.handout

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadItem
import app.databinding.PdfViewerBinding
import app.common.DeviceInfo
import java.io.File
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler as DefaultPdfHandler
import pdf.DevicePdfHandler
import app.util2.ToastUtils

class HandoutsPreviewActivity : BaseActivity<PdfViewerBinding, HandoutsViewModel>(),
    View.OnClickListener {
    /**
     * Used both as the title prefix and as the single name given to the share dialog; null becomes
     * an empty string in both places.
     */
    private var handoutsName: String? = null
    private var downloadList: ArrayList<DownloadItem>? = null

    override fun initObserver() {
        viewModel.shareResult.observe(this) {
            if (it.isSuccess) {
                ToastUtils.showSuccess("发送成功")
            } else {
                ToastUtils.showError(it.error?.errorMessage)
            }
        }
    }

    override fun initView() {
        val pdfPath = intent.getStringExtra("pdfPath")
        handoutsName = intent.getStringExtra("handoutsName")
        // Null when the extra is absent, and passed unchanged to the share dialog.
        downloadList = intent.getParcelableArrayListExtra("handoutDownLoadList")
        // Checked before any listener or view is set up, so a bad launch leaves nothing wired.
        if (pdfPath.isNullOrEmpty()) {
            finish()
            return
        }
        binding.setClickListener(this)

        binding.headLayout.getRightImage().setOnClickListener(this)

        val deviceInfo = DeviceInfo
        // The page buttons are made visible only on devices where isT8Device is true; elsewhere
        // they keep their layout visibility.
        if (deviceInfo.isT8Device()) {
            binding.primaryFab.visibility = View.VISIBLE
            binding.secondaryFab.visibility = View.VISIBLE
        }

        // Every step is a safe call, so a null from fromFile silently skips the whole setup
        // including load(); the link handler depends on whether the device type is known.
        binding.pdfView
            .fromFile(File(pdfPath))
            ?.defaultPage(0)
            ?.onPageChange { page: Int, pageCount: Int -> updatePageTitle(page, pageCount) }
            ?.enableAnnotationRendering(true)
            ?.linkHandler(if (deviceInfo.isDeviceTypeKnown) DevicePdfHandler(binding.pdfView) else DefaultPdfHandler(binding.pdfView))
            ?.password(null)
            ?.scrollHandle(DefaultScrollHandle(this))
            ?.spacing(10)
            ?.onError { t: Throwable -> showLoadError(t) }
            ?.load()
    }

    private fun updatePageTitle(page: Int, pageCount: Int) {
        // The page index is zero-based, so for a handout named A on page 0 of 12 the title is A,
        // the fixed text, then 1 / 12.
        binding.headLayout.setTitleText(String.format((handoutsName ?: "") + "预览 %s / %s", page + 1, pageCount))
    }

    private fun showLoadError(t: Throwable) {
        // A load failure replaces the content with an error view carrying code 1007, and the
        // refresh control is hidden, so no retry is offered.
        binding.headLayout.createErrorView(ApiException(1007, "文件损坏，请重新下载"))
        binding.headLayout.getRefreshTv()?.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.right_img) {
            // The dialog takes a list of names, and this screen always supplies exactly one.
            val courseNames = ArrayList<String>().apply {
                add(handoutsName ?: "")
            }
            ShareHandoutsDialog.Builder(this, courseNames, downloadList) { url, task ->
                viewModel.pushWeChatService(url, task)
            }.buildDialog().show()
        } else if (id == R.id.page_up_fab) {
            val currentPage = binding.pdfView.currentPage
            // Stops at the first page, so jumpTo never receives a negative index.
            if (currentPage <= 0)
                return
            binding.pdfView.jumpTo(currentPage - 1, true)
        } else if (id == R.id.page_down_fab) {
            val currentPage = binding.pdfView.currentPage
            if (currentPage >= binding.pdfView.pageCount)
                return
            binding.pdfView.jumpTo(currentPage + 1, true)
        }
    }

    override fun getViewModelClass(): Class<HandoutsViewModel>
        = HandoutsViewModel::class.java

    override fun getLayoutId2(): Int
        = R.layout.activity_handouts_preview

    companion object {

        /**
         * Only pdfPath is required, and initView finishes the activity when it is empty; the name
         * and download list may be null.
         */
        fun start(
            context: Context,
            pdfPath: String,
            handoutsName: String?,
            handoutDownLoadList: ArrayList<DownloadItem>?
        ) {
            val intent = Intent(context, HandoutsPreviewActivity::class.java)
            intent.putExtra("pdfPath", pdfPath)
            intent.putExtra("handoutsName", handoutsName)
            intent.putParcelableArrayListExtra("handoutDownLoadList", handoutDownLoadList)
            context.startActivity(intent)
        }
    }
}

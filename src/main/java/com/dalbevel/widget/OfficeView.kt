/*
 * Shows a PDF inside a full-screen view: it downloads the file first when given an http address,
 * or renders a local path directly. loadUrl is the entry point. A download runs through
 * DownloadTask, whose callback moves the view to its downloaded state and hands the saved file to
 * renderPdf. A single integer state, set only through showState, decides which of the progress
 * bar, retry text, status text and PDF view are visible, and onClick reads it to choose what the
 * retry text repeats. The PDF view is created on first render and reused afterwards.
 */
package com.dalbevel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.zenvaro.download.model.DownloadInfo
import com.zenvaro.jd100.R
import app.common.DeviceInfo
import app.databinding.HeadStateBindingBase
import app.download.task.DownloadTask
import callback.DownloadCallback
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler as DefaultPdfHandler
import pdf.DevicePdfHandler
import app.util2.FileUtils
import app.util.Logger
import java.io.File

class OfficeView constructor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), View.OnClickListener {

    private lateinit var binding: HeadStateBindingBase
    /**
     * Created on first render by ensurePdfView and kept for the life of this view.
     */
    private var pdfView: PDFView? = null
    /**
     * Last address passed to loadUrl; a retry after a failed download fetches it again.
     */
    private var url: String? = null
    /**
     * Path last handed to renderPdf, kept so a retry after a render error can reload it.
     */
    private var currentFile: String? = null
    /**
     * Current display state; in this code 0 is closed, 3 downloading, 4 download failed, 5
     * downloaded, 6 render failed and 7 showing the PDF.
     */
    private var state: Int = 0

    private var downloader: DownloadTask? = null
    private var isHttpUrl = false

    init {
        initView(context)
    }

    /**
     * Records the state and derives every child's visibility from it: the progress bar shows for 1
     * or 3, the retry text for 2, 4 or 6, the status text for all states but 0, 5 and 7, and the
     * PDF view only for 7. A null message leaves the previous status text in place.
     */
    private fun showState(state: Int, message: String? = null) {
        this@OfficeView.state = state
        binding.progressBar.isVisible = state == 1 || state == 3
        binding.refreshTv.isVisible = state == 2 || state == 4 || state == 6
        binding.statusText.isVisible = !(state == 0 || state == 7 || state == 5)
        
        pdfView?.isVisible = state == 7
        message?.let { binding.statusText.text = message }
    }

    private fun createTitleLayoutParams(): LayoutParams {
        // Width and height of 0 mean match-constraint, so the PDF view spans the parent's width
        // and runs from below the title to the bottom.
        val lp = LayoutParams(0, 0)
        lp.topToBottom = R.id.title_tv
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        return lp
    }

    private fun downloadFile(url: String) {
        Logger.e("OfficeView", "start-download file")
        binding.progressBar.progress = 0
        val path = FileUtils.getDirectory(context, "/office").absolutePath
        // The file name is everything after the last slash, so a url ending in /docs/report.pdf
        // saves as report.pdf in the office directory; a url with no slash keeps the whole string
        // as the name.
        val downloadPath = path + File.separator + url.substring(url.lastIndexOf("/") + 1)
        showState(3, "文件下载中")
        downloader =
            DownloadTask(
                context, DownloadInfo(downloadPath, url),
                object : DownloadCallback {
                    override fun onComplete(key: Int, file: String?) {
                        Logger.e("OfficeView", "download file success")
                        showState(5)
                        loadPdf(downloadPath)
                    }

                    override fun onError(key: Int, msg: String?, file: String?) {
                        showState(4, "文件下载失败")
                    }

                    override fun onProgress(total: Int, current: Int) {
                        // Percentage received, for example 512 of 2048 gives 25.
                        val p = (current.toFloat() / total * 100).toInt()
                        binding.progressBar.progress = p
                    }
                }
            )
        downloader?.start()
    }

    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_office, this, true)
        binding.refreshTv.setOnClickListener(this)
        binding.headLayout.leftImage.setOnClickListener(this)
        binding.setSelected(true)
    }

    private fun ensurePdfView() {
        if (pdfView != null) return
        pdfView = PDFView(context, null)
        val head = binding.headLayout
        // Inserting at the progress bar's index puts the PDF view before it in drawing order so
        // the bar stays on top; if the bar is not found, the index is -1 and addView appends at
        // the end.
        val idx = head.children.indexOf(binding.progressBar)
        head.addView(pdfView, idx, createTitleLayoutParams())
    }

    private fun renderPdf(path: String) {
        currentFile = path
        ensurePdfView()
        showState(7)
        // Page numbers reach updatePageTitle zero-based; a load failure goes to onRenderError,
        // which switches to the retry state.
        pdfView?.let { pdf ->
            pdf.fromFile(File(path))
                ?.defaultPage(0)
                ?.onPageChange { page, pageCount -> updatePageTitle(page, pageCount) }
                ?.enableAnnotationRendering(true)
                ?.linkHandler(if (DeviceInfo.isDeviceTypeKnown) DevicePdfHandler(pdf) else DefaultPdfHandler(pdf))
                ?.password(null)
                ?.scrollHandle(DefaultScrollHandle(context))
                ?.spacing(10)
                ?.onError { e -> onRenderError(e) }
                ?.load()
        }
    }

    private fun updatePageTitle(page: Int, pageCount: Int) {
        // Shows a one-based counter, so the first of five pages reads 1 / 5.
        binding.headLayout.setTitleText(String.format("预览 %s / %s", page + 1, pageCount))
    }

    private fun onRenderError(e: Throwable) {
        showState(6)
    }

    private fun loadPdf(path: String) {
        renderPdf(path)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Back button: resets the state, stops any running download and hides the whole view.
            R.id.left_img -> {
                showState(0)
                downloader?.cancel()
                visibility = View.GONE
            }
            // The retry text repeats whichever step failed: the download for state 4, or rendering
            // the saved file for state 6; in any other state the click does nothing.
            R.id.refresh_tv -> when (state) {
                4 -> url?.let { downloadFile(it) }
                6 -> currentFile?.let { renderPdf(it) }
            }
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun cancelDownload() {
        downloader?.cancel()
    }

    fun loadUrl(url: String) {
        visibility = View.VISIBLE
        // An earlier download is stopped before the new document is loaded.
        downloader?.cancel()
        this.url = url
        // Any address starting with http, https included, is downloaded; anything else is taken as
        // a local file path.
        isHttpUrl = url.startsWith("http")
        if (isHttpUrl) {
            downloadFile(url)
        } else {
            renderPdf(url)
        }
    }

    companion object
}

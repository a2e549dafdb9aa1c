/*
 * Shows the handouts of one lesson as downloadable rows, letting the user start, pause or open
 * each one, and delete or share them. initView reads the intent extras, closes at once when there
 * are no handouts, builds the adapter rows and binds the download service. Row taps go through
 * onItemClick to the service or to DownloadUtils. A finished item opens its PDF directly, or after
 * extracting its archive with 7-Zip into a folder named like the file without its extension. The
 * service's progress updates come back through onDownloadListChanged and are merged into the
 * adapter rows by url, while selection state lives in the view model.
 */
package com.dalbevel.ui.handout

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.view.isVisible
import app.common.SevenZipCommand
import app.download.BaseDownloadActivity
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.hzy.libp7zip.P7ZipApi
import com.zenvaro.jd100.R
import com.dalbevel.download.DownloadUtils
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.model.HandoutBean
import com.dalbevel.utils.dpToPx
import app.databinding.HandoutsBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import app.handout.HandoutDownloadAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.ToastUtils
import app.util2.FileUtils
import app.util.Logger

class HandoutsDownloadActivity : BaseDownloadActivity<HandoutsBinding, HandoutsViewModel>(),
    View.OnClickListener {

    /**
     * Read from the intent in initView and shared with the view model; openPdf indexes its list by
     * adapter position.
     */
    private var handoutBean: HandoutBean? = null

    private var downloadLesson: DownloadLesson? = null

    private lateinit var adapter: HandoutDownloadAdapter

    override fun getViewModelClass() = HandoutsViewModel::class.java

    /**
     * Share results come from pushWeChatService, which shareHandouts' dialog triggers.
     */
    override fun initObserver() {
        super.initObserver()
        viewModel.shareResult.observe(this) {
            if (it.isSuccess()) {
                ToastUtils.showSuccess("发送成功")
            } else {
                ToastUtils.showError(it.error()?.msg)
            }
        }
    }

    /**
     * A missing or empty handout list ends the activity before any binding, so later code may
     * assume the list has at least one entry.
     */
    override fun initView() {
        handoutBean = intent.getParcelableExtra(KEY_HANDOUT_LIST)

        downloadLesson = intent.getParcelableExtra(KEY_DOWNLOAD_LESSON)
        var title = intent.getStringExtra(KEY_TITLE)

        Logger.debug("handoutBean=====$handoutBean" + "  downloadLesson ======" + downloadLesson)

        //没有讲义
        if (handoutBean?.handoutDownLoadList.isNullOrEmpty()) {
            finish()
            return
        }
        viewModel.handout = handoutBean
        binding.setViewModel(viewModel)
        binding.setClickListener(this)
        binding.titleText.text = downloadLesson?.combineCourseName ?: title

        // When there is no lesson, the date text and icon keep their layout defaults. A textbookId
        // above 0 labels the lesson by textbook, otherwise by topic, and both views show only for
        // a non-blank levelName.
        if (downloadLesson != null) {
            binding.dateText.text = "按${if ((downloadLesson?.textbookId
                    ?: 0) > 0
            ) "教材" else "专题"}听 ${downloadLesson?.levelName}"
            val show = !downloadLesson?.levelName.isNullOrBlank()
            binding.iconView.visibility = if (show) View.VISIBLE else View.GONE
            binding.dateText.visibility = if (show) View.VISIBLE else View.GONE
        }
        binding.nameText.text = "共${handoutBean?.handoutDownLoadList?.size}个文件"
        adapter = HandoutDownloadAdapter(this::onItemClick, this::onItemSelect).apply {
            setDiffCallback(BaseDownloadActivity.DownloadItemDiffCallback())
            // setList, so the rows the service's updates are matched against (getCheckedItems) are these.
            setList(
                viewModel.replaceWithStored(
                    handoutBean?.handoutDownLoadList ?: arrayListOf()
                )
            )
        }
        binding.recyclerView.adapter = adapter
        viewModel.useDefaultStorage(applicationContext)
        bindDownloadService()

        // A white, filled shape with 20dp rounded corners, drawn behind the empty-state layout.
        val shapeAppearance = ShapeAppearanceModel.Builder()
        shapeAppearance.setAllCorners(RoundedCornerTreatment())
        shapeAppearance.setAllCornerSizes(dpToPx(20f).toFloat())
        val background = MaterialShapeDrawable(shapeAppearance.build())
        background.setTint(Color.WHITE)
        background.setPaintStyle(Paint.Style.FILL)
        binding.emptyLayout.background = background
    }

    /**
     * Builds one name per handout, in list order, using an empty string when alias is null, so
     * names line up with the list passed alongside.
     */
    private fun shareHandouts() {
        val nameList = mutableListOf<String>()
        viewModel.handout?.handoutDownLoadList?.forEach {
            nameList.add(it.alias ?: "")
        }
        ShareHandoutsDialog.Builder(
            this@HandoutsDownloadActivity,
            nameList,
            viewModel.handout?.handoutDownLoadList
        ) { url, task ->
            viewModel.pushWeChatService(url, task)
        }.buildDialog().show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Toggles edit mode: flips the header text, hides the empty layout while editing,
            // clears any previous selection and animates the motion layout to match.
            R.id.right_tv -> {
                var isEdit = viewModel.editMode.value ?: false
                isEdit = !isEdit
                binding.headLayout.rightTv.text = getText(if (isEdit) R.string.done else R.string.edit)
                binding.emptyLayout.isVisible = !isEdit
                viewModel.editMode.value = isEdit
                viewModel.clearSelection()
                adapter.setSelectMode(isEdit)
                if (isEdit) {
                    binding.motionLayout.transitionToEnd()
                } else {
                    binding.motionLayout.transitionToStart()
                }
            }
            R.id.delete_tv -> {
                showDeleteConfirm()
            }
            // Whether to select or clear all depends on the selectAll flag that onItemSelect
            // keeps.
            R.id.select_img, R.id.select_tv -> {
                if (viewModel.selectAll.value == true) {
                    adapter.selectAll(false)
                } else {
                    adapter.selectAll(true)
                }
            }
            R.id.share_handouts_ll -> {
                shareHandouts()
            }
        }
    }

    /**
     * The rows to delete are the ones last reported through onItemSelect. The cancel label is on
     * the positive button; the deletion runs from the negative, confirm-labelled button.
     */
    private fun showDeleteConfirm() {
        val selectItems = viewModel.downloads.value
        if (selectItems.isNullOrEmpty()) return
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.delete_select_tips)
            .setPositiveButton(R.string.cancel, null)
            .setNegativeButton(R.string.confirm) { _, _ ->
                downloadService?.addItems(selectItems)
                // Only the extracted folder (the path without its extension) is deleted here.
                deleteFiles(selectItems)
                // Each checked row whose url matches a selected item is replaced by a copy with
                // progress, error and time fields cleared. For example, a finished row A with
                // state 4 becomes A with state 0 and length 0, while unselected rows stay
                // unchanged.
                val list = mutableListOf<DownloadItem>()
                list.addAll(adapter.getCheckedItems())
                for (i in list.indices) {
                    val item = list[i]
                    selectItems.find { i -> i.url == item.url }?.let { update ->
                        list[i] = update.copy(
                            downloadState = 0,
                            downloadedLength = 0,
                            errorCode = 0,
                            errorMsg = null,
                            pauseReason = 0,
                            createTime = 0
                        )
                    }
                }
                adapter.setDiffNewData(list)
                viewModel.clearSelection()
                adapter.selectAll(false)
                viewModel.useDefaultStorage(applicationContext)
            }.create().show()
    }

    private fun deleteFiles(items: List<DownloadItem>) {
        items.forEach {
            FileUtils.deleteFile(File(stripExtension(it)))
        }
    }

    private fun onItemClick(item: DownloadItem, position: Int) {
        // State 0, set after deletion, falls to the else branch. The binder's removeItem pauses an
        // item and its pauseItem starts one (see DownloadService); its startItem deletes one.
        when (item.downloadState) {
            // 暂停
            1, 2 -> {
                downloadService?.removeItem(item)
            }
            // 继续下载
            3, 5 -> {
                downloadService?.pauseItem(item)
            }
            // 已下载完成
            4 -> {
                openItem(item, position)
            }
            // 开始下载
            else -> {
                DownloadUtils.addItemDownload(this@HandoutsDownloadActivity, item)
            }
        }
    }

    /**
     * Reuses the list when it is already mutable and copies it otherwise, so the view model always
     * holds a MutableList.
     */
    private fun onItemSelect(select: Boolean, items: List<DownloadItem>) {
        viewModel.selectAll.value = select
        viewModel.downloads.value = items as? MutableList<DownloadItem> ?: items.toMutableList()
    }

    /**
     * A path ending in .pdf opens directly. Any other file is treated as an archive: an existing
     * extraction folder is reused, otherwise the file is extracted first.
     */
    private fun openItem(item: DownloadItem, position: Int) {
        if (item.filePath.endsWith(".pdf")) {
            openPdf(File(item.filePath), item.alias, position)
        } else {
            val upZipFile = item.filePath
            val outPutPath = stripExtension(item)
            Logger.error("upZipFile ", upZipFile)
            Logger.error("upZipFile ", outPutPath)
            val outPutFile = File(outPutPath)
            if (outPutFile.exists() && outPutFile.isDirectory) {
                openPdf(outPutFile, item.alias, position)
            } else {
                unZipHandouts(upZipFile, outPutPath, item.alias, position)
            }
        }
    }


    /**
     * Extraction runs on the IO dispatcher under a loading dialog, then switches to Main to
     * dismiss it and open the result. The open step runs whatever the command's outcome, and
     * openPdf reports when no PDF is found.
     */
    private fun unZipHandouts(upZipFile: String?, outPutPath: String?, alias: String?, position: Int) {
        val unZipCommand = SevenZipCommand().buildExtractCommand(upZipFile, outPutPath)
        LoadingManager.attach(this).showLoadingText("处理中...")
        GlobalScope.launch(Dispatchers.IO) {
            P7ZipApi.executeCommand(unZipCommand)
            GlobalScope.launch(Dispatchers.Main) {
                LoadingManager.dismiss()
                openPdf(File(outPutPath), alias, position)
            }
        }
    }

    /**
     * parentFile may be a single PDF or an extraction folder, and findFirstPdf picks the PDF to
     * show.
     */
    private fun openPdf(parentFile: File, alias: String?, position: Int) {
        Logger.debug("打开PDF文件 ========>")
        val pdf = viewModel.findFirstPdf(parentFile)
        Logger.debug("PDF path =======> ${pdf?.path}")

        // This only shows the error toast; the preview below still starts only when a path exists.
        pdf ?: let {
            ToastUtils.showError("文件格式错误，请联系客服")
        }
        val items = arrayListOf<DownloadItem>()

        // position indexes handoutBean's list, not the adapter's rows, and that one entry is
        // passed to the preview.
        handoutBean?.handoutDownLoadList?.get(position)?.let {
            items.add(it)
            pdf?.path?.let { path ->
                HandoutsPreviewActivity.start(this@HandoutsDownloadActivity, path, alias, items)
            }
        }
    }


    /***********************object >>> 公共 解压路径 ******************************/

    private fun stripExtension(item: DownloadItem): String {
        // Cuts at the last dot, e.g. "/d/notes.zip" becomes "/d/notes", which is both the
        // extraction target and what deleteFiles removes.
        val filePath = item.filePath
        return filePath.substring(0, filePath.lastIndexOf("."))
    }

    /**************** DownloadFiles >>> 重写onDownloadItems ****************/

    override fun onDownloadListChanged(items: List<DownloadItem>) {
        // Runs on Main because it reads and replaces adapter data.
        GlobalScope.launch(Dispatchers.Main) {
            if (items.isEmpty()) return@launch
            val checkedItems = adapter.getCheckedItems()
            val list = mutableListOf<DownloadItem>()
            list.addAll(checkedItems)
            var itemsRef = false
            var statRef = false
            items.forEach { item ->
                checkedItems.indexOfFirst { i -> i.url == item.url }.let {
                    if (it > -1) {
                        list[it] = item
                        itemsRef = true
                    }
                }
                // Any finished item refreshes storage info, even when none of the updates matched
                // a row.
                if (item.downloadState == 4)
                    statRef = true
            }
            if (statRef) {
                viewModel.useDefaultStorage(applicationContext)
            }
            // Skips the adapter update when no row changed.
            if (!itemsRef) return@launch
            adapter.setDiffNewData(list)
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_handouts_download

    companion object {
        private const val KEY_HANDOUT_LIST = "handoutBean"
        private const val KEY_DOWNLOAD_LESSON = "downloadLesson"
        private const val KEY_TITLE = "title"

        /**
         * Every extra may be null; a null handoutBean makes the activity finish in initView.
         */
        fun start(context: Context, handoutBean: HandoutBean?, downloadLesson: DownloadLesson? = null, title: String? = null) {
            val starter = Intent(context, HandoutsDownloadActivity::class.java)
                .putExtra(KEY_HANDOUT_LIST, handoutBean)
                .putExtra(KEY_DOWNLOAD_LESSON, downloadLesson)
                .putExtra(KEY_TITLE, title)
            context.startActivity(starter)
        }
    }
}

/*
 * Builds a full-screen app update dialog that shows the version notes, downloads the new APK,
 * checks its MD5 and hands it to the system installer. The Builder creates the dialog and the
 * DownloadInfo when it is constructed. build() must run before any click, because it inflates the
 * binding that setupViews and the download callbacks write to. A tap on update goes through
 * checkStartDownload, startDownload, onComplete, checkStorageAndInstall and requestInstall, and a
 * tap after a finished download goes through verifyApk instead. downloadStarted and apkPath decide
 * which path a tap takes, and free space under 1 GiB brings up a choice dialog first.
 */
package com.dalbevel.ui.splash

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.GuidelineBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.FullScreenDialog
import callback.DownloadCallback
import app.download.dao.DownloadDao
import app.download.task.Controllable
import app.download.task.DownloadTask
import app.player.AspectRatioCalculator
import app.storage.ExternalStorageHelper
import app.util2.ClickThrottle
import app.util2.ToastUtils
import app.util2.ActivityStackManager
import app.util2.AppUtils
import app.util2.FileUtils
import app.util2.NetworkUtils
import com.zenvaro.download.model.DownloadInfo
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.model.VersionInfo
import com.dalbevel.ui.downloadedit.DownloadedEditActivity
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * The constructor is protected, so instances come from Builder, which creates one dialog and
 * returns that same object from build().
 */
open class UpdateDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {
    /**
     * Holds all update state. cancelListener may be null, and then cancelling only stops the
     * download and dismisses the dialog.
     */
    class Builder(
        private val context: Context,
        private val versionInfo: VersionInfo,
        private val cancelListener: View.OnClickListener?
    ) {
        /**
         * Created eagerly so the button handlers can dismiss it. build() only fills in its
         * content.
         */
        private val dialog = UpdateDialog(context)
        private val downloadInfo: DownloadInfo
        /**
         * Stays null until build() calls initDownloadTask, so startDownload and cancelDownload do
         * nothing before then because of their safe calls.
         */
        private var downloadTask: Controllable? = null
        /**
         * Set by startDownload and cleared in onComplete or onError. checkStartDownload ignores
         * taps while it is true.
         */
        private var downloadStarted = false
        /**
         * Assigned only in build(). Reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var binding: GuidelineBinding
        /**
         * Non-null once a download has completed, so the next tap re-verifies and installs instead
         * of downloading again. verifyApk sets it back to null when the checksum does not match.
         */
        private var apkPath: String? = null
        /**
         * Built on first need and reused, so repeated install requests reuse one dialog instead of
         * opening several. Its force-install button keeps the path from that first call.
         */
        private var installGuideDialog: Dialog? = null

        init {
            // A fixed file name in the download directory, so every download for this builder
            // targets the same file.
            val apkPath = FileUtils.getDownloadDir(context) + "/dalbeVel.apk"
            // Becomes null when the version info has no URL list.
            val apkUrlList = versionInfo.apkUrlList?.toTypedArray()
            val versionLink = versionInfo.apkUrl
            val md5 = versionInfo.md5
            downloadInfo = DownloadInfo(apkPath, apkUrlList, versionLink, md5)
        }

        // Empties the cache directory once it grows beyond 100 MB
        @DelicateCoroutinesApi
        private fun clearCache() = GlobalScope.launch(Dispatchers.IO) {
            val cacheDir = FileUtils.getCacheDir(MainApplication.getInstance())
            // 100 * 1024 * 1024 = 104857600 bytes. The launch returns at once, so callers that
            // check space right after it still see the size from before deletion.
            if (FileUtils.getDirSize(cacheDir) > 100 * 1024 * 1024) {
                FileUtils.deleteDir(cacheDir)
            }
        }

        private fun initDownloadTask() {
            // The callbacks write straight to binding views, which is why build() inflates the
            // binding before calling this.
            downloadTask = DownloadTask(
                MainApplication.getInstance(),
                downloadInfo,
                object : DownloadCallback {
                    // The url is treated as the local file path of the APK. Installation follows
                    // at once without the MD5 check that verifyApk runs on later taps.
                    override fun onComplete(code: Int, url: String) {
                        downloadStarted = false
                        apkPath = url
                        binding.updateButton.text = "立即安装"
                        checkStorageAndInstall(url)
                    }

                    // The detail message is concatenated onto errorMsg in the report, so a null
                    // detail appears as the text null.
                    override fun onError(code: Int, errorMsg: String, detailMsg: String?) {
                        downloadStarted = false
                        reportCrash(
                            "app update download fail",
                            "APK 下载失败",
                            mapOf(
                                "code" to code,
                                "errorMsg" to errorMsg + detailMsg
                            )
                        )
                        showDownloadError(errorMsg)
                    }

                    override fun onProgress(max: Int, progress: Int) {
                        // For example, progress 512 of max 2048 gives 0.25 * 100 = 25, shown as
                        // 25%.
                        val percent = (progress * 1.0f / max * 100).toInt()
                        binding.updateButton.text = "下载中...$percent%"
                    }
                })
        }

        private fun setupViews() {
            binding.updateButton.setOnClickListener { v: View? -> checkStartDownload() }
            binding.cancelButton.setOnClickListener { v: View? -> cancelDownload() }
            binding.updateInfoText.text = versionInfo.updateInfo
            // A forced update hides the cancel button. Together with the non-cancelable settings
            // in build(), this leaves no way to close the dialog.
            binding.cancelButton.setVisibility(if (versionInfo.forceUpdate) View.GONE else View.VISIBLE)
            binding.versionNameText.text = versionInfo.versionName
        }

        private fun checkStartDownload() {
            // Ignores repeated taps within the throttle interval
            if (ClickThrottle.isThrottled("com/dalbevel/ui/splash/UpdateDialog\$BuildercheckStartDownload()V", 2000L)) return
            if (downloadStarted) return

            // A completed download is checked again before install in case the file changed or was
            // damaged.
            if (apkPath != null) {
                verifyApk(apkPath!!)
                return
            }

            if (!NetworkUtils.isNetworkAvailable(MainApplication.getInstance())) {
                ToastUtils.show("当前设备未联网")
                return
            }

            val storages = ExternalStorageHelper.listStorages(context)
            // Only the first listed storage is checked. The threshold is 1 * 1024^3 = 1073741824
            // bytes, so 900 MB free triggers the warning.
            val availableSize = storages[0].availableSize
            if (availableSize < 1 * 1024 * 1024 * 1024) {
                clearCache()
                val downloadmanager = DownloadDao.getInstance(context)
                // A count above zero means completed downloads exist on that storage, so the user
                // is offered a way to free space by managing them.
                val downloadedSize = downloadmanager.countCompletedInDir(ExternalStorageHelper.listStorages(context)[0].path)
                if (downloadedSize > 0) {
                    // Here the positive button forces the download and the negative one opens the
                    // download editor from the top activity, leaving this dialog open behind it.
                    CustomAlertDialog.Builder(context)
                        .setGravity(Gravity.LEFT)
                        .setMessageRes(R.string.update_space_not_enough_delete)
                        .setPositiveColorRes(R.color.dialogButtonBlue)
                        .setPositiveButton(R.string.download_force) { dialog, which ->
                            startDownload()
                        }.setNegativeButton(R.string.manage_now) { dialog, which ->
                            ActivityStackManager.getInstance().topActivity.startActivity(
                                Intent(
                                    ActivityStackManager.getInstance().topActivity,
                                    DownloadedEditActivity::class.java
                                )
                            )
                        }.create().show()
                } else {
                    // Here the roles are swapped: the positive button only closes the alert and
                    // the negative one forces the download.
                    CustomAlertDialog.Builder(context)
                        .setGravity(Gravity.LEFT)
                        .setMessageRes(R.string.update_space_not_enough)
                        .setPositiveColorRes(R.color.dialogButtonBlue)
                        .setPositiveButton(R.string.i_know) { dialog, which ->
                        }.setNegativeButton(R.string.download_force) { dialog, which ->
                            startDownload()
                        }.create().show()
                }
            } else {
                startDownload()
            }
        }

        private fun startDownload() {
            // Set before start() so taps made while the task starts are ignored.
            downloadStarted = true
            // Hides any error left by an earlier failed attempt.
            binding.errorText.visibility = View.GONE
            binding.updateButton.text = "下载中..."
            downloadTask?.start()
        }

        private fun cancelDownload() {
            // Uses a 500 ms window, shorter than the update button's.
            if (ClickThrottle.isThrottled("com/dalbevel/ui/splash/UpdateDialog\$BuildercancelDownload()V", 500L)) return
            downloadTask?.cancel()
            // The task is cancelled before dismissing, and the listener is told last with the
            // cancel button as its view.
            dialog.dismiss()
            cancelListener?.onClick(binding.cancelButton)
        }

        private fun verifyApk(path: String) {
            val md5 = FileUtils.getFileMd5(path)
            // The comparison ignores case, so upper- and lower-case hex digests are treated as
            // equal.
            if (!versionInfo.md5.equals(md5, ignoreCase = true)) {
                val file = File(path)
                reportCrash(
                    "app update md5 check fail",
                    "APK 文件校验失败",
                    mapOf(
                        "path" to path,
                        "expectedMd5" to versionInfo.md5,
                        "actualMd5" to (md5 ?: "null"),
                        "fileExists" to file.exists(),
                        "fileLength" to file.length()
                    )
                )
                // Clearing the path and deleting the file sends the next tap back through the
                // network and space checks to a fresh download.
                apkPath = null
                file.delete()
                binding.updateButton.text = "立即更新"
                showDownloadError("文件校验失败，请重新下载")
                return
            }

            binding.updateButton.text = "立即安装"
            checkStorageAndInstall(path)
        }

        private fun checkStorageAndInstall(path: String) {
            // Unlike the download check, this measures the app's internal files directory, with
            // the same 1 GiB threshold.
            if (context.getFilesDir().usableSpace < 1 * 1024 * 1024 * 1024) {
                clearCache()
                val downloadmanager = DownloadDao.getInstance(context)
                val downloadedSize =
                    downloadmanager.countCompletedInDir(
                        ExternalStorageHelper.listStorages(context)[0].path
                    )
                if (downloadedSize > 0) {
                    showSpaceNotEnoughDeleteDialog(path)
                } else {
                    showSpaceNotEnoughDialog(path)
                }
            } else {
                requestInstall(path)
            }
        }

        private fun showSpaceNotEnoughDialog(path: String) {
            CustomAlertDialog.Builder(context)
                .setGravity(Gravity.LEFT)
                .setMessageRes(R.string.update_space_not_enough)
                .setPositiveColorRes(R.color.dialogButtonBlue)
                .setPositiveButton(R.string.i_know) { dialog1: DialogInterface?, which: Int -> }
                .setNegativeButton(
                    R.string.install_force
                ) { dialog1: DialogInterface?, which: Int -> requestInstall(path) }
                .create().show()
        }

        private fun showSpaceNotEnoughDeleteDialog(path: String) {
            CustomAlertDialog.Builder(context)
                .setGravity(Gravity.LEFT)
                .setMessageRes(R.string.update_space_not_enough_delete)
                .setPositiveColorRes(R.color.dialogButtonBlue)
                .setPositiveButton(R.string.install_force) { dialog1: DialogInterface?, which: Int ->
                    requestInstall(
                        path
                    )
                }.setNegativeButton(R.string.manage_now) { dialog1: DialogInterface?, which: Int ->
                    ActivityStackManager.getInstance().topActivity.startActivity(
                        Intent(
                            ActivityStackManager.getInstance().topActivity,
                            DownloadedEditActivity::class.java
                        )
                    )
                }.create().show()
        }

        private fun requestInstall(path: String) {
            // With install permission the installer is started directly. Without it, a guide
            // offers the unknown-sources settings or a forced attempt.
            if (AppUtils.canInstallPackages(context)) {
                installApk(path)
                return
            }
            if (installGuideDialog == null) {
                installGuideDialog = CustomAlertDialog.Builder(context)
                    .setGravity(Gravity.LEFT)
                    .setMessageRes(R.string.update_guide)
                    .setPositiveColorRes(R.color.dialogButtonBlue)
                    .setPositiveButton(R.string.open_now) { dialog, which ->
                        AppUtils.openUnknownSourcesSettings(context)
                    }
                    .setNegativeButton(R.string.install_force) { dialog, which ->
                        installApk(path)
                    }
                    .create()
            }
            // Prevents a second show call while the guide is already on screen.
            if (installGuideDialog?.isShowing != true) {
                installGuideDialog?.show()
            }
        }

        private fun installApk(path: String) {
            // Any Throwable from starting the installer is caught, reported with file and
            // permission details, and shown as a toast. The update dialog stays open so the user
            // can try again.
            try {
                AppUtils.installApk(context, path)
            } catch (e: Throwable) {
                val file = File(path)
                reportCrash(
                    "app update install fail",
                    "拉起 APK 安装失败",
                    mapOf(
                        "path" to path,
                        "fileExists" to file.exists(),
                        "fileLength" to file.length(),
                        "hasInstallPermission" to AppUtils.canInstallPackages(context)
                    ),
                    e
                )
                ToastUtils.show("安装失败，请重试")
            }
        }

        private fun showDownloadError(error: String) {
            binding.errorText.text = error
            binding.errorText.visibility = View.VISIBLE
            binding.updateButton.text = "重新下载"
        }

        /**
         * Adds the version fields to every report. The extras are added last, so an extra with the
         * same key replaces the version value.
         */
        private fun reportCrash(
            eventName: String,
            detailName: String,
            extras: Map<String, Any?>,
            throwable: Throwable? = null
        ) {
            CrashReportCenter.reportEventFull(
                eventName,
                detailName,
                mutableMapOf<String, Any?>().apply {
                    put("versionCode", versionInfo.versionCode)
                    put("versionName", versionInfo.versionName)
                    put("forceUpdate", versionInfo.forceUpdate)
                    put("apkUrl", versionInfo.apkUrl)
                    // The URL list is joined into one string, or written as the text null when
                    // absent.
                    put("apkUrlList", versionInfo.apkUrlList?.joinToString() ?: "null")
                    put("apkSize", versionInfo.apkSize)
                    put("md5", versionInfo.md5)
                    putAll(extras)
                },
                throwable
            )
        }

        fun build(): UpdateDialog {
            val layoutInflater = LayoutInflater.from(context)
            // Must come first because setupViews and initDownloadTask both use binding.
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_update, null, false)

            val maxWidth = 275f.dpToPx()
            val screenHeight = getDisplayHeight()
            val screenWidth = getDisplayWidth()
            // Fits an 840 by 1141 shape inside the screen minus 100 dp of height and 200 dp of
            // width. The next line then caps the width at 275 dp in pixels.
            val result = AspectRatioCalculator.calculate(1, screenHeight - 100f.dpToPx(), screenWidth - 200f.dpToPx(), 840, 1141)
            val width = result.width.coerceAtMost(maxWidth)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))

            setupViews()
            initDownloadTask()

            // Back presses and outside touches cannot close the dialog, so the cancel button is
            // the only way out.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            return dialog
        }
    }
}

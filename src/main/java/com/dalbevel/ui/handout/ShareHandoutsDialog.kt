/*
 * Builds and shows a dialog that lists course handouts and shares download links for them. The
 * nested Builder inflates the layout, sizes and places the window, then fills the adapter with one
 * item per course name. After a short delay it fetches a share code and a short link for every
 * handout in parallel and writes each result into the item at the same index. Tapping an item
 * passes its link and name to the callback, while a share-channel button joins all usable links
 * into one text. buildDialog must run first, since it sets up the binding and adapter that every
 * later step uses.
 */
package com.dalbevel.ui.handout

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.dialog4.FullScreenDialog
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.common.DeviceInfo
import common.ShareHelper
import app.databinding.CourseDetailBinding
import app.handout.ShareHandoutAdapter
import app.handout.ShareHandoutItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.network.ApiService as JdApiService
import result.RetrofitClient
import app.util2.ToastUtils

/**
 * The context is forced non-null with !!, so a null context throws here. The protected constructor
 * means instances come from Builder.
 */
class ShareHandoutsDialog protected constructor(
    context: Context?
) : FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {


    /**
     * Set by buildDialog only after initView has run, so it is null on a dialog that Builder has
     * not configured.
     */
    private var binding: CourseDetailBinding? = null

    class Builder(
        private val context: Activity,
        private val courseNameList: MutableList<String>,
        private val handoutList: ArrayList<DownloadItem>?,
        private val callback: ((String, String) -> Unit)?
    ) {

        /**
         * Created eagerly with the Builder. buildDialog configures and returns this same instance,
         * so calling buildDialog twice reconfigures one dialog.
         */
        private val dialog = ShareHandoutsDialog(context)

        private lateinit var binding: CourseDetailBinding
        private var shareHelper: ShareHelper? = null
        private lateinit var adapter: ShareHandoutAdapter

        /**
         * Positions follow courseNameList, and link updates address items by the same index, so
         * course names and handouts are matched by position.
         */
        private val items = ArrayList<ShareHandoutItem>()
        private val shareText =
            "我正在使用【乐学课堂】的电子讲义，如需打印请在电脑端输入下载地址、下载文档、连接打印机打印（30分钟内有效） 。下载地址："
        private var shareContent = ""

        /**
         * Runs two requests in sequence, first a share code and then a short link for the
         * rewritten URL. Every failure path reports the failure and sets the item's link to
         * "获取失败", so the item never stays in its pending state. An index past the end of
         * handoutList throws inside the try and is reported the same way.
         */
        private suspend fun fetchLinkForIndex(index: Int) {
            try {
                val shareCodeResponse =
                    HttpRequest.withDataWrapper {
                        RetrofitClient.getService(JdApiService::class.java).getShareCode()
                    }

                if (!shareCodeResponse.isSuccess() || shareCodeResponse.data?.code.isNullOrEmpty()) {
                    reportFailure(
                        eventType = "handout share code fail",
                        eventMessage = "讲义分享获取 shareCode 失败",
                        index = index,
                        apiException = shareCodeResponse.exception
                    )
                    updateItemLink(index, "获取失败")
                    return
                }

                // The check above has already rejected a null or empty code, so orEmpty only
                // satisfies the nullable type here.
                val shareCode = shareCodeResponse.data?.code.orEmpty()
                // 将下载地址切换为按分享码下载的地址
                val url = handoutList!![index].url.replace(
                    "https://vipservice.lessons.example/client/tokendownload/",
                    "https://vipservice.lessons.example/client/codedownload/"
                )

                val params = mutableMapOf<String, Any>()
                // With no logged-in user, toString on the null ID stores the text "null" rather
                // than leaving the key out.
                params["createUser"] = UserUtils.getInstance().loadUser()?.userID.toString()
                params["createType"] = 1
                // The code is appended as a query parameter. For example, ".../a.pdf" becomes
                // ".../a.pdf?code=X", while ".../a.pdf?t=1" becomes ".../a.pdf?t=1&code=X".
                params["url"] =
                    if (url.contains("?")) "$url&code=$shareCode" else "$url?code=$shareCode"

                val domainsResponse =
                    HttpRequest.withDataWrapper {
                        RetrofitClient.getService(JdApiService::class.java).createShortLink(params)
                    }
                if (domainsResponse.isSuccess() && !domainsResponse.data?.url.isNullOrEmpty()) {
                    updateItemLink(index, domainsResponse.data?.url.orEmpty())
                } else {
                    reportFailure(
                        eventType = "handout share link fail",
                        eventMessage = "讲义分享创建链接失败",
                        index = index,
                        apiException = domainsResponse.exception,
                        extras = mapOf(
                            "shareCode" to shareCode,
                            "targetUrl" to params["url"].toString()
                        )
                    )
                    updateItemLink(index, "获取失败")
                }
            } catch (throwable: Exception) {
                reportFailure(
                    eventType = "handout share unexpected fail",
                    eventMessage = "讲义分享异常失败",
                    index = index,
                    throwable = throwable
                )
                updateItemLink(index, "获取失败")
            }
        }

        /**
         * Each handout gets its own IO coroutine, so one slow or failing link does not hold back
         * the others. Results reach the list through updateItemLink, not through the awaited
         * values. A retry refetches every handout, including ones that already succeeded.
         */
        private fun getData() {
            GlobalScope.launch(Dispatchers.Main) {
                handoutList?.mapIndexed { index, _ ->
                    async(Dispatchers.IO) {
                        fetchLinkForIndex(index)
                    }
                }?.forEach { it.await() }
            }
        }


        private fun initView() {
            binding.setClickListener(clickListener)
            adapter = ShareHandoutAdapter()
            binding.recyclerView.adapter = adapter
            binding.recyclerView.itemAnimator = null
            adapter.setOnShareListener { item ->
                val link = item.link
                // These are the same non-link states that clickListener filters out, so only a
                // real link reaches the callback.
                if (link.isEmpty() || link == "正在生成中..." || link == "获取失败") {
                    ToastUtils.show("获取连接失败")
                } else {
                    callback?.invoke(link, item.name)
                    dialog.dismiss()
                }
            }
            courseNameList.forEachIndexed { index, name ->
                items.add(ShareHandoutItem(name, index = index))
            }
            adapter.setNewData(items)


            binding.stateLayout.setRetryListener { getData() }
            // Fetching starts 350 ms after the layout is posted rather than inside buildDialog.
            binding.root.postDelayed({ getData() }, 350)


            shareHelper = ShareHelper(context)
        }


        private val clickListener =
            View.OnClickListener { view ->
                val newLine = System.lineSeparator()
                val sb = StringBuilder()
                for (item in items) {
                    // Empty, placeholder and "获取失败" links are skipped, so only real links are
                    // added to the shared text.
                    if (item.link.isNotEmpty() && item.link != "正在生成中..." && item.link != "获取失败") {
                        // For example, an item named "A" with link "u" adds a line break followed
                        // by "Au".
                        sb.append(newLine + item.name + item.link)
                    }
                }
                shareContent = shareText + sb
                // Each channel has an icon id and a text id. Any other clicked id shares nothing,
                // but the dialog is still dismissed.
                when (view.id) {
                    R.id.wechat_iv, R.id.wechat_tv -> shareHelper?.shareToWechat(
                        shareContent, shareContent, shareText
                    )

                    R.id.qq_iv, R.id.qq_tv -> shareHelper?.shareToQq(shareContent)
                    R.id.system_iv, R.id.system_tv -> shareHelper?.shareToSystem(shareContent)
                }
                dialog.dismiss()
            }

        /**
         * The throwable defaults to apiException. An API error is therefore sent as a coded report
         * with its code and message, and anything else is sent as a plain event with whatever
         * throwable was passed. Missing handout or user fields are recorded as "null", and extras
         * overwrite base keys that have the same name.
         */
        private fun reportFailure(
            eventType: String,
            eventMessage: String,
            index: Int,
            apiException: ApiException? = null,
            extras: Map<String, Any?> = emptyMap(),
            throwable: Throwable? = apiException
        ) {
            val item = handoutList?.getOrNull(index)
            val customMap = mutableMapOf<String, Any?>(
                "index" to index,
                "handoutCount" to (handoutList?.size ?: 0),
                "courseName" to (courseNameList.getOrNull(index) ?: "null"),
                "handoutUrl" to (item?.url ?: "null"),
                "handoutAlias" to (item?.alias ?: "null"),
                "handoutFilePath" to (item?.filePath ?: "null"),
                "userId" to (UserUtils.getInstance().loadUser()?.userID ?: "null"),
            )
            customMap.putAll(extras)
            when {
                apiException != null -> CrashReportCenter.reportCoded(
                    eventType,
                    eventMessage,
                    apiException.code,
                    apiException.errorMessage ?: eventMessage,
                    apiException,
                    customMap
                )

                else -> CrashReportCenter.reportEventFull(
                    eventType,
                    eventMessage,
                    customMap,
                    throwable
                )
            }
        }

        /**
         * Called from IO coroutines, so the change is posted to the main thread before items and
         * the adapter are touched. The size check drops results for handouts that have no matching
         * course name.
         */
        private fun updateItemLink(index: Int, link: String) {
            GlobalScope.launch(Dispatchers.Main) {
                if (index < items.size) {
                    items[index].link = link
                    adapter.notifyItemChanged(index)
                }
            }
        }


        fun buildDialog(): ShareHandoutsDialog {
            val layoutInflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.dialog_share_handouts, null, false
            )
            val deviceInfo = DeviceInfo
            // Whether the device type is known is passed to the layout's checked state.
            binding.setChecked(deviceInfo.isDeviceTypeKnown)
            // The height wraps the content, and the width is taken from the display's shorter side.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT))

            val layoutParams = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
            val displayWidth = getDisplayWidth()
            // The list's maximum height is half the display width. For example, a 1080-pixel-wide
            // display gives a 540-pixel maximum height.
            layoutParams.matchConstraintMaxHeight = displayWidth / 2
            binding.recyclerView.layoutParams = layoutParams

            // 设置弹框的位置
            val window = dialog.window
            val layoutParams1 = window?.attributes
            // T8 devices get a centered window, and all others are anchored to the bottom. The
            // same check drives the layout's enabled state below.
            if (deviceInfo.isT8Device()) {
                layoutParams1?.gravity = Gravity.CENTER
            } else {
                layoutParams1?.gravity = Gravity.BOTTOM
            }
            binding.setEnabled(deviceInfo.isT8Device())

            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // Must follow the inflate above, because initView reads the lateinit binding and
            // schedules the first link fetch.
            initView()
            dialog.binding = binding
            return dialog
        }

    }

}

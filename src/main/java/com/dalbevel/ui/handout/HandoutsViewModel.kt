/*
 * Extends DownloadViewModel with a DownloadItem selection list and helpers for handout screens. It
 * finds the first visible PDF under a path by recursive search, and it pushes a handout link over
 * WeChat only after checking the user's bind state. That request runs on the IO dispatcher and
 * posts its result to shareResult for the activity to observe. replaceWithStored swaps
 * caller-supplied items for stored records that share their url.
 */
package com.dalbevel.ui.handout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.ui.download.DownloadViewModel
import com.dalbevel.utils.UserUtils
import app.download.dao.DownloadItemDao
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger
import app.network.ApiService
import app.network.ApiResponse
import result.ApiResult
import result.RetrofitClient

class HandoutsViewModel : DownloadViewModel() {
    val downloads = MutableLiveData<MutableList<DownloadItem>>()

    fun clearSelection() {
        // Clears the same list in place, then assigns it again so observers are notified; when
        // downloads is null only selectAll is reset.
        downloads.value?.let {
            it.clear()
            downloads.value = it
        }
        selectAll.value = false
    }

    /**
     * Depth-first search returning the first match. Names starting with a dot are skipped for both
     * files and folders, and the suffix check is case-sensitive, so a.PDF is not found. Children
     * are visited in listFiles order, and a folder whose listFiles returns null is passed over.
     */
    fun findFirstPdf(file: File): File? {
        if (file.isFile && file.name.endsWith(".pdf") && !file.name.startsWith(".")) {
            return file
        }
        if (file.isDirectory && !file.name.startsWith(".")) {
            val ff = file.listFiles()
            if (ff != null) {
                for (child in ff) {
                    Logger.log(
                        child.path
                            .toString() + "<--->" + child.exists() + "   f.length==" + child.length()
                    )
                    val found = findFirstPdf(child)
                    if (found != null) {
                        return found
                    }
                }
            }
        }
        return null
    }

    val shareResult = MutableLiveData<ApiResult<ApiResponse>>()

    /**
     * 推送微信公众号接口
     */
    fun pushWeChatService(url: String, taskName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                var apiService = RetrofitClient.getService(ApiService::class.java)
                val response = apiService.getWechatBindState(UserUtils.instanceHolder.user.userID)
                // Any bindState other than exactly 1 throws before the push request, so nothing is
                // sent for an unbound user.
                if (response.bindState != 1) {
                    throw ApiException(0, "未绑定服务号")
                }
                apiService = RetrofitClient.getService(ApiService::class.java)
                apiService.pushWrongBookUrl(url, taskName, 2)
            }
            // postValue is used because this runs on an IO thread, where setting a LiveData value
            // directly is not allowed.
            shareResult.postValue(result)
        }
    }

    /**
     * Changes the given list in place and returns that same list. Each stored record replaces the
     * first entry with an equal url, for example stored item u2 replacing index 1 of [u1, u2].
     * Stored records with no matching url are ignored, and when several share a url the last one
     * wins.
     */
    fun replaceWithStored(downloadItems: ArrayList<DownloadItem>): ArrayList<DownloadItem> {
        if (downloadItems.isEmpty()) {
            return downloadItems
        }
        val groupIds = ArrayList<String>(downloadItems.size)
        downloadItems.forEach {
            groupIds.add(it.groupId)
        }
        val items = ArrayList<DownloadItem>()
        // distinct ensures each group is queried once, and the DAO calls run on the calling
        // thread.
        groupIds.distinct().forEach {
            items.addAll(DownloadItemDao.getInstance(MainApplication.getInstance()).getItemsByGroup(it))
        }
        items.forEach { item ->
            var index = downloadItems.indexOfFirst {
                item.url == it.url
            }
            if (index > -1) {
                downloadItems[index] = item
            }
        }
        return downloadItems
    }
}

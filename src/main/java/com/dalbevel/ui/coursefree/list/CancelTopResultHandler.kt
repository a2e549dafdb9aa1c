/*
 * Dismisses the loading indicator for a cancel-top request, then shows a success toast, or the
 * error message if the result carries one.
 */
package com.dalbevel.ui.coursefree.list

import app.dialog4.LoadingManager
import com.dalbevel.model.video.Course
import result.ApiResult
import app.util2.ToastUtils

internal object CancelTopResultHandler{
    fun handleCancelTopResult(result: ApiResult<Course>) {
        LoadingManager.dismiss()
        if (result.isSuccess)
            ToastUtils.showSuccess("取消置顶成功")
        else
            result.error?.msg?.let { ToastUtils.show(it) }
    }
}

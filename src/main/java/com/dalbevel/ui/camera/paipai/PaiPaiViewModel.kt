/*
 * Compresses a captured bitmap to JPEG, saves it to a file, uploads that file, then creates a
 * record through the API with the uploaded result, the given type and the selected year. submit
 * runs all of this on the IO dispatcher inside requestResultCatching, so any thrown exception
 * becomes a failed ApiResult instead of escaping. It posts that result to resultLiveData and then
 * reports a statistics event. compressUnderLimit must run before saveJpeg, because it sets
 * compressQuality, which saveJpeg reuses.
 */
package com.dalbevel.ui.camera.paipai

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.BitmapUtils
import app.util2.FileUtils
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.PaiPaiCreate
import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import com.dalbevel.utils.OssFileService
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult
import result.RetrofitClient
import app.network.ApiConfig

class PaiPaiViewModel : BaseViewModel() {

    // JPEG quality chosen by the last compressUnderLimit call
    private var compressQuality = 100

    // Lowers the JPEG quality step by step until the data is at most 2 MB
    private fun compressUnderLimit(bitmap: Bitmap): Bitmap {
        val source = bitmap
        var quality = 100
        val stream = ByteArrayOutputStream()
        source.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        var bytes = stream.toByteArray()
        // The limit is 2,097,152 bytes, and quality drops 5 per pass. Starting from 100, this
        // gives at most 18 re-encodes, and it stops at 10 even if the data is still too large.
        while (bytes.size > 2 * 1024 * 1024 && quality > 10) {
            stream.reset()
            quality -= 5
            source.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            bytes = stream.toByteArray()
        }
        compressQuality = quality
        val target = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        return target
    }

    /**
     * Gets one ApiResult per submit call, posted from the background thread.
     */
    val resultLiveData = MutableLiveData<ApiResult<PaiPaiCreate>>()

    fun submit(bitmap: Bitmap, type: Int) = viewModelScope.launch(Dispatchers.IO) {
        val dataWrapper = requestResultCatching {
            //压缩图片体积
            val compressBitmap = compressUnderLimit(bitmap)
            // The file name is fixed, so each submission overwrites the last saved image.
            val imageFile = FileUtils.getSaveDir(MainApplication.getInstance()) + "/paipai.jpg"
            if (!BitmapUtils.saveJpeg(compressBitmap, compressQuality, imageFile)) {
                throw ApiException(1007, "图片保存失败")
            }
            val result = OssFileService().upload(Uri.fromFile(File(imageFile)), "paipai", MainApplication.getInstance())
            // A failed upload is rethrown so requestResultCatching records it as the failure.
            result.exception?.let { throw it }
            val year = DataStoreProperty.userSelectYear
            RetrofitClient
                .newBuilder()
                .setConnectTimeout(60)
                .setReadTimeout(60)
                .setWriteTimeout(60)
                .setCookieJar(ApiConfig.getCookieJar(true))
                .setDebug(true)
                .setConverterFactory(ApiConfig.createConverterFactory(true))
                .create(ApiService::class.java)
                .createPaiPai(result.data ?: "", type, year.toString())
        }
        resultLiveData.postValue(dataWrapper)
        // Success reports 0, and a failure reports its exception code, or -1 without one. For
        // example, a save failure reports 1007.
        val reportType = if (dataWrapper.isSuccess) 0 else (dataWrapper.exception?.code ?: -1)
        uploadST(reportType)
    }

    private fun uploadST(type: Int) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            // Failures while reporting are caught here and do not change resultLiveData.
            requestResultCatching {
                StEventMap().userInfo().run {
                    map["type"] = "paipai_click"
                    map["stype"] = "app"
                    map["clicked_area"] = "3"
                    map["clicked_data"] = type
                    StUploader.upload(map)
                }
            }
        }
    }
}

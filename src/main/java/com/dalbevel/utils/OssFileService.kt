/*
 * Uploads a local file or content Uri to an OSS bucket and returns either the object key or a
 * public URL built from it. upload lazily builds one OSS client whose credentials come from an STS
 * call on the app's API, derives a unique object key under the given folder, then tries a
 * resumable upload and falls back to a plain put. The request being sent is kept in a field, and
 * the progress callbacks only forward to the listener, on the main thread, while that field is
 * set. Failures surface as an ApiResult holding an ApiException instead of being thrown.
 */
package com.dalbevel.utils

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import app.network.ApiService as JdApiService
import app.util2.FileUtils
import app.util2.RandomUtils
import app.util2.TimeUtil
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.model.Sts
import exception.toApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient
import result.RetrofitClientBuilder
import java.io.File

class OssFileService {
    private var ossClient: OSS? = null
    private var putRequest: PutObjectRequest? = null
    private var resumableRequest: ResumableUploadRequest? = null

    /**
     * Builds folder/username_serverMillis_random4.extension, e.g. folder "avatar" and user "u1"
     * give "avatar/u1_<millis>_<4 chars>.jpg". The extension comes from the File name for file
     * Uris and from the DocumentFile name otherwise, so content Uris need no file path.
     */
    private fun buildObjectKey(uri: Uri, ossFolder: String): String {
        val extension: String?
        if (uri.scheme == "file") {
            val file = uri.toFile()
            extension = FileUtils.getExtension(file.name)
        } else {
            val documentFile = DocumentFile.fromSingleUri(MainApplication.getInstance(), uri)
            extension = FileUtils.getExtension(documentFile?.name)
        }
        val fileName = "${UserUtils.getInstanceHolder().loadUser()?.username}_${TimeUtil.getServerTimeMillis()}_${RandomUtils.randomString(4)}.$extension"
        return "$ossFolder${File.separator}$fileName"
    }

    /**
     * Runs the SDK's synchronous upload calls on the calling thread. Any Throwable, including a
     * failed token fetch, becomes a failed ApiResult through toApiException. resume picks the
     * resumable path; isAll returns the bare object key instead of the URL.
     */
    fun upload(
        uri: Uri,
        ossFolder: String,
        context: Context,
        progressListener: ProgressListener? = null,
        resume: Boolean = true,
        isAll: Boolean = false,
    ): ApiResult<String> {
        return try {
            initClient()
            val url = uploadFile(uri, ossFolder, context, progressListener, resume, isAll)
            ApiResult(url)
        } catch (e: Throwable) {
            ApiResult(e.toApiException())
        }
    }

    /**
     * The client is built once per service and then reused, so timeouts (15 s), concurrency (5
     * requests), retries (2) and the credential provider are fixed after the first upload.
     */
    private fun initClient() {
        if (ossClient != null) return
        val credentialProvider = StsCredentialProvider()
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        // The app's HTTP client, so the interceptors a run sets on RetrofitClient apply to uploads too.
        conf.okHttpClient = RetrofitClientBuilder().setConnectTimeout(15).setReadTimeout(15).buildClientWithLogging(false)
        ossClient = OSSClient(MainApplication.getInstance(), endpoint, credentialProvider, conf)
        OSSLog.enableLog()
    }

    private fun uploadFile(
        uri: Uri,
        ossFolder: String,
        context: Context,
        progressListener: ProgressListener?,
        resume: Boolean,
        isAll: Boolean
    ): String {
        // The key is computed once, so the fallback put writes to the same object key the
        // resumable attempt used.
        val objectKey = buildObjectKey(uri, ossFolder)
        return if (resume) {
            resumableRequest = createResumableUploadRequest(uri, objectKey, context, progressListener)
            try {
                val result = ossClient!!.resumableUpload(resumableRequest)
                // With isAll the key is returned as is; otherwise OSS_URL is prefixed, e.g.
                // "avatar/u1_x.jpg" becomes OSS_URL followed by that key.
                if (isAll) result.objectKey else "$OSS_URL${result.objectKey}"
            } catch (e: Throwable) {
                // Resumable upload failed: fall back to a plain put
                putRequest = createPutObjectRequest(uri, objectKey, progressListener)
                // If the fallback put also fails, its exception reaches upload and becomes the
                // failed result.
                ossClient!!.putObject(putRequest)
                if (isAll) objectKey else "$OSS_URL${objectKey}"
            }
        } else {
            // With resume off, a single put is sent and no progress record is written.
            putRequest = createPutObjectRequest(uri, objectKey, progressListener)
            ossClient!!.putObject(putRequest)
            if (isAll) objectKey else "$OSS_URL${objectKey}"
        }
    }

    private fun createResumableUploadRequest(
        uri: Uri,
        objectKey: String,
        context: Context,
        progressListener: ProgressListener?
    ): ResumableUploadRequest {
        // Resumable progress records live in the cache under oss_record, so an interrupted upload
        // of the same key can continue from its record.
        val recordDir = FileUtils.getCacheDir(context, "/oss_record/")
        val resumableRequest = ResumableUploadRequest(bucket, objectKey, uri, recordDir.path)
        // Cancelling keeps the parts already uploaded instead of deleting them.
        resumableRequest.setDeleteUploadOnCancelling(false)
        // this is the OssFileService, passed so the callback can check that a resumable request is
        // still set.
        resumableRequest.progressCallback =
            OSSProgressCallback<ResumableUploadRequest> { _, currentSize, totalSize ->
                onResumableProgress(progressListener, this, resumableRequest, currentSize, totalSize)
            }
        return resumableRequest
    }

    private fun createPutObjectRequest(
        uri: Uri,
        objectKey: String,
        progressListener: ProgressListener?
    ): PutObjectRequest {
        val request = PutObjectRequest(bucket, objectKey, uri)
        request.progressCallback =
            OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
                onPutProgress(progressListener, this, request, currentSize, totalSize)
            }
        return request
    }

    /**
     * Called by the SDK when it needs credentials; fetches them synchronously through the app's
     * API service. A missing body or Credentials throws ApiException with code -1, and any other
     * failure is rethrown as an ApiException via toApiException.
     */
    private class StsCredentialProvider : OSSFederationCredentialProvider() {
        override fun getFederationToken(): OSSFederationToken {
            try {
                val sts: Sts? =
                    RetrofitClient.getService(JdApiService::class.java).getSts().execute().body()
                val credentials = sts?.Credentials
                    ?: throw ApiException(-1, "获取图片上传token失败")
                return credentials.run {
                    OSSFederationToken(AccessKeyId, AccessKeySecret, SecurityToken, Expiration)
                }
            } catch (e: Throwable) {
                throw e.toApiException()
            }
        }
    }

    companion object {
        private const val OSS_URL = "https://icon.example/"
        private var endpoint = "https://oss-cn-beijing.aliyuncs.com"
        private var bucket = "example-icon-bucket"
        private fun onPutProgress(
            progressListener: ProgressListener?,
            instance: OssFileService?,
            request: PutObjectRequest,
            currentSize: Long,
            totalSize: Long
        ) {
            // Forwards only when a listener was given and a put request is set. percent is integer
            // division, e.g. 512 of 2048 bytes gives 100*512/2048 = 25. GlobalScope on Main runs
            // the listener on the main thread after this callback returns, tied to no lifecycle.
            if (progressListener != null && instance?.putRequest != null) {
                val percent = (100 * currentSize / totalSize).toInt()
                GlobalScope.launch(Dispatchers.Main) {
                    progressListener.onProgress(currentSize, totalSize, percent)
                }
            }
        }

        private fun onResumableProgress(
            progressListener: ProgressListener?,
            instance: OssFileService?,
            request: ResumableUploadRequest,
            currentSize: Long,
            totalSize: Long
        ) {
            // Same as onPutProgress, but gated on the resumable request instead of the put
            // request.
            if (progressListener != null && instance?.resumableRequest != null) {
                val percent = (100 * currentSize / totalSize).toInt()
                GlobalScope.launch(Dispatchers.Main) {
                    progressListener.onProgress(currentSize, totalSize, percent)
                }
            }
        }
    }

    /**
     * Receives bytes sent, total bytes and a whole percentage, always on the main thread.
     */
    interface ProgressListener {
        fun onProgress(currentSize: Long, totalSize: Long, percent: Int)
    }

}

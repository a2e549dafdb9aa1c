/*
 * Downloads one lesson by running its sections one after another and keeping the lesson's progress
 * in the download database. If the database holds no sections for the lesson, a coroutine fetches
 * the section list and video keys with up to three attempts, stores them, and starts the first
 * section. Otherwise the first unfinished stored section starts at once. Each SectionDownloadTask
 * reports back through one shared listener, which saves progress (throttled to one write per two
 * seconds), forwards events to the caller, and starts the next section on completion. cancel()
 * sets a flag that the fetch checks between network calls and stops the running section task.
 */
package com.dalbevel.download.task

import android.content.Context
import android.os.SystemClock
import app.network.ApiConfig
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.AESCrypt
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.download.model.DownloadSection
import com.dalbevel.model.User
import com.dalbevel.utils.VideoHostUtils
import app.common.DeviceInfo
import app.download.task.Controllable
import app.download.dao.DownloadDao
import com.dalbevel.download.task.SectionDownloadTask
import exception.ExceptionUtils
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.net.HeaderInterceptor
import app.network.ApiService
import result.ApiResult
import result.RetrofitClient
import app.util.Logger

class LessonDownloadTask(
    private val context: Context,
    downloadLesson: DownloadLesson,
    onLessonDownloadListener: OnLessonDownloadListener,
    private val downloadDao: DownloadDao
) : Controllable {
    val lesson: DownloadLesson = downloadLesson
    private val listener: OnLessonDownloadListener = onLessonDownloadListener
    /**
     * Loaded once at construction; start() uses its emptiness to choose between fetching section
     * info from the network and resuming from the stored rows.
     */
    private var sections =
        downloadDao.getSectionsByLesson(lesson.combineLessonId) //可能为空、也可能已经存储了多个section
    /**
     * Only the running section's task is kept, so cancel() can stop it; sections run one at a
     * time.
     */
    private var currentDownloadTask: SectionDownloadTask? = null
    /**
     * Time of the last throttled database write, in SystemClock.elapsedRealtime() milliseconds.
     */
    private var lastProgressTime = 0L
    private lateinit var onSectionDownloadListener: SectionDownloadTask.Listener
    private var cancelled = false

    init {
        // Must run before start(), because startNextSection hands this listener to every
        // SectionDownloadTask.
        initSectionListener()
    }

    override fun start() {
        if (sections.isEmpty()) {
            getSectionInfo()
        } else {
            startNextSection(false)
        }
    }

    /**
     * 下载课程下所有的section
     */
    private fun getSectionInfo() = GlobalScope.launch {
        // Three attempts in total; the loop in getSectionInfoRetry stops early on the first
        // success.
        val result = getSectionInfoRetry(3)
        // A cancelled lesson returns here quietly: nothing is stored, reported or passed to the
        // listener.
        if (cancelled) return@launch
        if (result.isSuccess) {
            //成功获取到所有section的信息
            sections = result.data!!
            downloadDao.insertSections(sections)
            //保存更新下载数据库中lesson信息
            downloadDao.updateLesson(lesson, true)
            lesson.sectionInfo = ""
            startNextSection(false)
        } else {
            Logger.e("VideoDownload", result.error)
            val apiException = ExceptionUtils.toApiException(result.error)
            // Error code 1005 selects listener code 7; any other failure selects 6.
            val expired = 1005 == apiException.code
            var user: User? = null
            //用户信息解析失败时忽略，不影响上报
            try {
                val data = DataStoreProperty.userInfo
                val serializer = Gson()
                user = serializer.fromJson(data, User::class.java)
            } catch (ignored: Exception) {
            }

            CrashReportCenter.reportCoded(
                "download section info fail",
                "获取下载章节信息失败",
                apiException.code,
                apiException.message ?: "获取section信息失败",
                result.error,
                mapOf(
                    "playId" to lesson.playId,
                    "playType" to lesson.playType,
                    "authType" to lesson.authType,
                    "authCourseId" to lesson.authCourseId,
                    "level" to lesson.level,
                    "lessonName" to lesson.lessonName,
                    "userName" to DataStoreProperty.username,
                    "userId" to if (user != null) user.userID else "null",
                )
            )
            // The section argument is null because the failure happened before any section
            // existed.
            listener.onSectionFailed(
                lesson, null,
                if (expired) 7 else 6,
                apiException.message ?: "获取section信息失败",
                this@LessonDownloadTask
            )
        }

    }

    private suspend fun getSectionInfoRetry(retry: Int): ApiResult<List<DownloadSection>> {
        var leftRetry = retry
        var result: ApiResult<List<DownloadSection>>
        // Counts down after each failed attempt: with retry = 3 the values go 3→2→1→0, so the
        // request runs at most three times. The last failed result is returned.
        do {
            result = HttpRequest.withDataWrapper {
                val token = DataStoreProperty.userToken
                val service = RetrofitClient.newBuilder()
                    .setBaseUrl("https://api.example/")
                    .setSslSocketFactory(ApiConfig.getSslSocketFactory(true))
                    .setDebug(false)
                    .addInterceptor(HeaderInterceptor(mapOf("token" to token))) //用带token的
                    .setConverterFactory(ApiConfig.createConverterFactory(true))
                    .create(ApiService::class.java)
                //获取视频地址源
                if (VideoHostUtils.instance.getVideoHosts() == null) {
                    // Video hosts are fetched only once, on the first call that finds them unset;
                    // the host chosen below depends on them.
                    VideoHostUtils.instance.setVideoHosts(service.getBaseUrls())
                }
                if (cancelled) {
                    // Each cancellation check throws inside the wrapper, so the attempt ends as a
                    // failed result rather than an uncaught exception.
                    throw ApiException(0, "取消下载")
                }

                val result =
                    service.getSectionList(
                        lesson.playId,
                        lesson.playType,
                        lesson.authType,
                        lesson.level,
                        0,
                        ""
                    )
                if (cancelled) {
                    throw ApiException(0, "取消下载")
                }
                if (result.isNullOrEmpty()) {
                    throw ApiException(0, "获取section数据异常")
                }
                // Only the first returned entry's section list is used.
                val sectionInfos = result[0].sectionList
                if (sectionInfos.isNullOrEmpty()) {
                    throw ApiException(0, "获取section数据异常")
                }
                //获取section Key
                val videoKeys = service.getSectionKeyList(
                    lesson.playId, -1,
                    lesson.authType, lesson.authCourseId,
                    deviceHd = DeviceInfo.getDeviceId(MainApplication.getInstance()),
                    level = lesson.level,
                    examId = ""
                ).toMutableList()
                if (cancelled) {
                    throw ApiException(0, "取消下载")
                }
                if (videoKeys.isNullOrEmpty())
                    throw ApiException(0, "视频获取错误")
                // Sections without a video or without a matching key keep no videoKey. A matched
                // key is removed so that a later section with the same id takes the next key in
                // order.
                for (sectionInfo in sectionInfos) {
                    val video = sectionInfo.video ?: continue
                    val videoKey = videoKeys.firstOrNull {
                        it.guid == sectionInfo.sectionId
                    }
                    videoKey ?: continue
                    videoKeys.remove(videoKey)
                    // The key is passed through AESCrypt.cryptString with the app context before
                    // it is stored on the video.
                    video.videoKey = AESCrypt.cryptString(context, videoKey.key, 0)
                }

                //下载Section
                lesson.sectionInfo = Gson().toJson(sectionInfos)

                val downloadSections = arrayListOf<DownloadSection>()
                val host = VideoHostUtils.instance.getCurrentHost()
                // Sections without a video or mobileUrl get no DownloadSection row. Each file path
                // is built from the lesson directory and section id in the same way as in
                // assignSavePaths.
                for (sectionInfo in sectionInfos) {
                    val video = sectionInfo.video ?: continue
                    val mobileUrl = video.mobileUrl ?: continue
                    val url = host?.url + mobileUrl
                    val downloadSection = DownloadSection()
                    downloadSection.username = lesson.username
                    downloadSection.url = url
                    downloadSection.sectionId = sectionInfo.sectionId
                    downloadSection.lessonId = lesson.combineLessonId
                    val path = lesson.fileDir + File.separator + sectionInfo.sectionId + "-3.etvx"
                    downloadSection.filePath = path
                    downloadSections.add(downloadSection)
                }
                downloadSections
            }
            if (result.isSuccess) return result
        } while (--leftRetry != 0)
        return result
    }

    private fun initSectionListener() {
        onSectionDownloadListener = object : SectionDownloadTask.Listener {
            override fun onError(
                downloadSection: DownloadSection,
                errorCode: Int,
                message: String
            ) {
                listener.onSectionFailed(
                    lesson,
                    downloadSection,
                    errorCode,
                    message,
                    this@LessonDownloadTask
                )
            }

            // Each progress tick recomputes the lesson total from all sections and forwards it
            // through onSectionFinished. Database writes are left to throttleProgress.
            override fun onProgress(downloadSection: DownloadSection) {
                lesson.downloadedLength = calcTotalSize()
                throttleProgress(lesson, downloadSection)
                listener.onSectionFinished(lesson, downloadSection)
            }

            override fun onComplete(downloadSection: DownloadSection) {
                // The completed section is written at once, outside the throttle, so
                // findUnfinishedSection and the stored row agree before the next section starts.
                saveSection(downloadSection)
                Logger.e(
                    "VideoDownload",
                    "lesson ${lesson.lessonName} section ${downloadSection.sectionId} 下载完成 "
                )

                //下载下一个
                startNextSection(true)
            }
        }
    }

    private fun throttleProgress(lesson: DownloadLesson, downloadSection: DownloadSection) {
        val currentTime = SystemClock.elapsedRealtime()
        //缓存时间2000ms
        if (currentTime - lastProgressTime > 2000) {
            lastProgressTime = currentTime
            saveLesson(lesson)
            //更新本地下载进度
            saveSection(downloadSection)
        }
    }

    /**
     * 下载lesson章节文件
     */
    private fun startNextSection(saveLesson: Boolean): SectionDownloadTask? {
        // Sections run in stored list order; the first one whose state is not 4 is next.
        val downloadSection = findUnfinishedSection()
        if (downloadSection == null) {
            //已经下载完毕
            Logger.e("VideoDownload", "lesson ${lesson.lessonName}全部下载完成")
            // Setting state 4 here is what marks the lesson as done when it is saved below.
            lesson.downloadState = 4
            lesson.downloadedLength = calcTotalSize()
            //保存下载进度
            saveLesson(lesson)

            listener.onLessonFinished(lesson, this@LessonDownloadTask)
            return null
        }
        // false on the first start, true after a section completes, so that the lesson total is
        // saved between sections.
        if (saveLesson) {
            //下载下一章节,缓存一次
            lesson.downloadedLength = calcTotalSize()
            saveLesson(lesson)
        }
        Logger.e("VideoDownload", "开始下载 section sectionId = " + downloadSection.sectionId)
        val sectionDownloader =
            SectionDownloadTask(context, downloadSection, onSectionDownloadListener)
        currentDownloadTask = sectionDownloader
        // Runs in the calling thread: the fetch coroutine on the first start, or the section
        // task's completion callback after that.
        sectionDownloader.start()
        return sectionDownloader
    }

    //查找是否存在未下载完成的章节
    private fun findUnfinishedSection(): DownloadSection? {
        // Returns null for an empty list as well, which startNextSection treats as a finished
        // lesson.
        for (section in sections) {
            if (section.downloadState != 4) {
                return section
            }
        }
        return null
    }

    private fun calcTotalSize(): Int {
        // Example: sections that have downloaded 300 and 200 give a lesson total of 500.
        return sections.sumBy { it.downloadedLength }
    }

    /**
     * 修改section的保存路径
     *
     * @param dir
     */
    fun assignSavePaths(dir: String) {
        for (section in sections) {
            val filePath = dir + File.separator + section.sectionId + "-3.etvx"
            section.filePath = filePath
            // The new paths point at files that do not exist yet, so each section's downloaded
            // count goes back to 0. All rows are then written in one update.
            section.downloadedLength = 0
        }
        downloadDao.updateSections(sections)
    }

    /**
     * 更新lesson下载进度
     *
     * @param lesson
     */
    private fun saveLesson(lesson: DownloadLesson) {
        downloadDao.updateLesson(lesson)
    }

    /**
     * 更新lesson的section到数据库
     *
     * @param section
     */
    private fun saveSection(section: DownloadSection) {
        downloadDao.updateSection(section)
    }

    override fun cancel() {
        // A fetch in progress notices the flag at its next check. A section task that is already
        // running is stopped directly.
        cancelled = true
        currentDownloadTask?.cancel()
        currentDownloadTask = null
    }


    interface OnLessonDownloadListener {
        /**
         * Called on every progress tick of a section, not only when the section ends.
         */
        fun onSectionFinished(lesson: DownloadLesson, section: DownloadSection)
        fun onSectionFailed(
            lesson: DownloadLesson,
            section: DownloadSection?,
            errorCode: Int,
            msg: String,
            lessonTask: LessonDownloadTask
        )

        /**
         * Called once the list has no section with a state other than 4, after the lesson has been
         * saved with state 4.
         */
        fun onLessonFinished(lesson: DownloadLesson, lessonTask: LessonDownloadTask)
    }
}

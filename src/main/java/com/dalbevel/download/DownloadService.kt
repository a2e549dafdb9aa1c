/*
 * Runs a background service that passes download commands to two managers: VideoDownloadManager,
 * which handles DownloadLesson objects, and DownloadManager, which handles DownloadItem objects.
 * Commands arrive in one of two ways. Start intents carry an integer "download_command" extra that
 * picks a branch in onStartCommand. Bound clients call the Binder returned by onBind, which
 * reaches the managers through their companion factories. onCreate must run first to obtain both
 * managers and build the binder, and onDestroy releases both managers and may start the service
 * again if command 14 recorded a still-valid restart token.
 */
package com.dalbevel.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.common2.DownloadService2
import app.download.aidl.DownloadItemListener
import app.download.aidl.DownloadListener
import app.util.Logger
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.download.model.SampleLesson
import java.lang.ref.WeakReference

class DownloadService : Service() {
    /**
     * Set in onCreate, which Android runs before onBind, so binding clients receive the
     * DownloadServiceBinder.
     */
    private var binder: IBinder? = null

    /**
     * Assigned in onCreate; onStartCommand reads it without a check, which works because Android
     * calls onCreate before any start command.
     */
    private lateinit var videoDownloadManager: VideoDownloadManager
    private lateinit var downloadManager: DownloadManager
    /**
     * Makes DataStoreProperty.service_start get set only once per service instance, although
     * startForeground runs on every start command.
     */
    private var foregroundStarted = false
    /**
     * Set only by command 14 when its token passes DownloadUtils.isRestartTokenValid, and read
     * only in onDestroy.
     */
    private var restartToken: Long? = null

    /**
     * Below API 26 this does nothing, so the service is not made foreground and service_start
     * stays untouched.
     */
    private fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val CHANNEL_ID = "10001"
            val channel = NotificationChannel(
                CHANNEL_ID,
                "学习助手", NotificationManager.IMPORTANCE_LOW
            )
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                channel
            )

            val notification = Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setColor(-0xff6f10)
                .setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis())
                .setContentText("学习助手正在运行")
                .build()
            // Every start command reposts the notification under the same ID, 10001, so it
            // replaces the earlier one rather than adding another.
            startForeground(10001, notification)
            if (!foregroundStarted) {
                foregroundStarted = true
                DataStoreProperty.service_start = true
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Logger.e("VideoDownload", "DownloadService onCreate------》")
        // Both managers come from companion factories; the binder calls the same factories itself
        // instead of reading these fields.
        videoDownloadManager = VideoDownloadManager.getInstance(applicationContext)
        downloadManager = DownloadManager.getOrCreate(applicationContext)
        // The binder keeps only a weak reference to this service.
        binder = DownloadServiceBinder(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.e("VideoDownload", "下载服务销毁")
        // Clears the flag set in startForegroundNotification, and stopForeground(true) also
        // removes the notification.
        DataStoreProperty.service_start = false
        stopForeground(true)
        VideoDownloadManager.release()
        DownloadManager.release()
        // Restart the service after an account switch if the request is still current
        restartToken?.let { token ->
            if (DownloadUtils.isRestartTokenValid(token)) {
                DownloadUtils.startDownloadService(applicationContext, token)
            }
        }
    }


    /**
     * Locks on the service instance, so overlapping calls of this method on one instance run one
     * after another.
     */
    @Synchronized
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs before the intent is read, so every start promotes the service, even one with a
        // null intent, an unknown command, or command 13 or 14.
        startForegroundNotification()
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // getInt returns 0 when the key is absent, and 0 or any number outside 1 to 14
                // matches no branch, so the call only ensures the foreground notification.
                val command = bundle.getInt("download_command")
                when (command) {
                    // Commands 1 to 5 act on DownloadLesson objects through videoDownloadManager,
                    // and commands 6 to 10 repeat the same pattern for DownloadItem objects
                    // through downloadManager, using the same extra keys; a missing parcelable
                    // skips the action.
                    1 -> {
                        bundle.getParcelable<DownloadLesson>("downloadLesson")?.let {
                            // The state is set to 1 before the lesson is handed over; the binder's
                            // addLesson path starts a download without this step.
                            it.downloadState = 1
                            videoDownloadManager.startDownload(it)
                        }
                    }

                    2 -> {
                        bundle.getParcelableArrayList<DownloadLesson>("downloadLessonList")
                            ?.let { videoDownloadManager.startDownloadBatch(it) }
                    }

                    3 -> {
                        // Defaults to 0 when the "reason" extra is absent.
                        val reason = bundle.getInt("reason")
                        bundle.getParcelable<DownloadLesson>("downloadLesson")?.let {
                            videoDownloadManager.pauseDownload(it, reason)
                        }
                    }

                    4 -> {
                        bundle.getParcelable<DownloadLesson>("downloadLesson")?.let {
                            videoDownloadManager.deleteDownload(it)
                        }
                    }

                    5 -> {
                        bundle.getParcelableArrayList<DownloadLesson>("downloadLessonList")?.let {
                            videoDownloadManager.deleteDownloadList(it)
                        }
                    }

                    6 -> {
                        bundle.getParcelable<DownloadItem>("downloadLesson")?.let {
                            it.downloadState = 1
                            downloadManager.startDownload(it)
                        }
                    }

                    7 -> {
                        bundle.getParcelableArrayList<DownloadItem>("downloadLessonList")?.let {
                            downloadManager.startAllDownloads(it)
                        }
                    }

                    8 -> {
                        val reason = bundle.getInt("reason")
                        bundle.getParcelable<DownloadItem>("downloadLesson")?.let {
                            downloadManager.pauseItem(it, reason)
                        }
                    }

                    9 -> {
                        bundle.getParcelable<DownloadItem>("downloadLesson")?.let {
                            downloadManager.deleteDownload(it)
                        }
                    }

                    10 -> {
                        bundle.getParcelableArrayList<DownloadItem>("downloadLessonList")?.let {
                            downloadManager.deleteDownloads(it)
                        }
                    }

                    // Acts on both managers: all lessons are started and only paused items are
                    // resumed.
                    11 -> {
                        videoDownloadManager.startAllDownload()
                        downloadManager.resumeAllPaused()
                    }

                    12 -> {
                        val reason = bundle.getInt("reason")
                        // Both managers receive the same reason value.
                        videoDownloadManager.pauseAll(reason)
                        downloadManager.pauseAll(reason)
                    }

                    13 -> {
                        Logger.e("VideoDownload", "service收到通知 暂停自己--->")
                        // stopSelfResult stops the service only if startId belongs to the most
                        // recent start request; if a newer start arrived, the service keeps
                        // running.
                        stopSelfResult(startId)
                    }

                    14 -> {
                        // A missing extra gives 0L, which DownloadUtils then judges. In both
                        // branches the service stops, and any restart happens only in onDestroy.
                        val token = bundle.getLong("restart_request_token", 0L)
                        if (DownloadUtils.isRestartTokenValid(token)) {
                            Logger.e("VideoDownload", "service收到通知，账号切换后重启--->")
                            restartToken = token
                        } else {
                            Logger.e("VideoDownload", "service忽略过期的账号切换重启命令--->")
                        }
                        stopSelfResult(startId)
                    }
                }
            }
        }
        // The Service default result lets the system recreate the service with a null intent after
        // killing it, a case the null check above already covers.
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Each method first resolves the service from the weak reference; if it has been collected,
     * the call returns silently without reaching any manager.
     */
    private class DownloadServiceBinder(service: DownloadService) :
        DownloadService2.DownloadServiceStub() {
        /**
         * A weak reference keeps a binder still held by clients from keeping a destroyed service
         * in memory.
         */
        private val serviceRef: WeakReference<DownloadService> = WeakReference(service)
        /**
         * Pauses every lesson download with reason 1.
         */
        override fun clearAll() {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext).pauseAll(1)
            }
        }

        /**
         * Pauses the given lesson with reason 1.
         */
        override fun startLesson(downloadLesson: DownloadLesson) {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .pauseDownload(downloadLesson, 1)
            }
        }

        /**
         * Starts the lesson download without setting downloadState first.
         */
        override fun addLesson(downloadLesson: DownloadLesson) {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .startDownload(downloadLesson)
            }
        }

        /**
         * Starts all lesson downloads.
         */
        override fun pauseAll() {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .startAllDownload()
            }
        }

        /**
         * Deletes the listed lessons.
         */
        override fun addLessons(downloadLessons: List<DownloadLesson>) {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .deleteDownloadList(downloadLessons)
            }
        }


        /**
         * Removes the DownloadManager listener registered under this key, the one added through
         * unregisterListener.
         */
        override fun deleteTask(registerKey: String) {
            Logger.e("VideoDownload", "客户端 unregisterDownloadListener : $registerKey ")
            val service = serviceRef.get()
            service?.let {
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .removeListener(registerKey)
            }
        }

        /**
         * Resumes only items that are paused.
         */
        override fun startAll() {
            val service = serviceRef.get()
            service?.let {
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .resumeAllPaused()
            }
        }


        /**
         * Does the same work as start command 11, on both managers.
         */
        override fun cancelAll() {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .startAllDownload()
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .resumeAllPaused()
            }
        }

        /**
         * Does the same work as start command 12 with reason 1.
         */
        override fun deleteAll() {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext).pauseAll(1)
                DownloadManager.Companion.getOrCreate(service.applicationContext).pauseAll(1)
            }
        }

        /**
         * Starts the item download without setting downloadState, unlike command 6.
         */
        override fun pauseItem(downloadItem: DownloadItem) {
            val service = serviceRef.get()
            service?.let {
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .startDownload(downloadItem)
            }
        }

        /**
         * Pauses the item with reason 1.
         */
        override fun removeItem(downloadItem: DownloadItem) {
            val service = serviceRef.get()
            service?.let {
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .pauseItem(downloadItem, 1)
            }
        }

        /**
         * Deletes the item's download.
         */
        override fun startItem(downloadItem: DownloadItem) {
            val service = serviceRef.get()
            service?.let {
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .deleteDownload(downloadItem)
            }
        }

        /**
         * Deletes the listed items.
         */
        override fun addItems(downloadItems: List<DownloadItem>) {
            val service = serviceRef.get()
            service?.let {
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .deleteDownloads(downloadItems)
            }
        }

        /**
         * Deletes the lesson's download.
         */
        override fun pauseLesson(downloadLesson: DownloadLesson) {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .deleteDownload(downloadLesson)
            }
        }

        /**
         * Removes the VideoDownloadManager listener added under this key by registerListener.
         */
        override fun removeLesson(registerKey: String) {
            Logger.e("VideoDownload", "客户端 unregisterDownloadListener : $registerKey ")
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .removeListener(registerKey)
            }
        }

        /**
         * Pauses every item download with reason 1.
         */
        override fun resumeAll() {
            val service = serviceRef.get()
            service?.let {
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .pauseAll(1)
            }
        }

        /**
         * Hands the sample lessons to deleteSampleLessons.
         */
        override fun addSampleLessons(sampleLessons: List<SampleLesson>) {
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .deleteSampleLessons(sampleLessons)
            }
        }

        /**
         * The listener is stored under registerKey, and removeLesson with the same key removes it.
         */
        override fun registerListener(
            listener: DownloadListener,
            registerKey: String
        ) {
            Logger.e("VideoDownload", "客户端 registerDownloadListener : $registerKey ")
            val service = serviceRef.get()
            service?.let {
                VideoDownloadManager.Companion.getInstance(service.applicationContext)
                    .addListener(listener, registerKey)
            }
        }


        /**
         * Adds the item listener to DownloadManager under registerKey, and deleteTask with the
         * same key removes it.
         */
        override fun unregisterListener(
            listener: DownloadItemListener,
            registerKey: String
        ) {
            Logger.e("VideoDownload", "客户端 registerDownloadItemListener : $registerKey ")
            val service = serviceRef.get()
            service?.let {
                DownloadManager.Companion.getOrCreate(service.applicationContext)
                    .addListener(listener, registerKey)
            }
        }


    }


    companion object {

    }

}

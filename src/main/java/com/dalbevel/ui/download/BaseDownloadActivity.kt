/*
 * Gives activities an optional link to the download service over AIDL. A subclass calls
 * bindDownloadService to bind. On connection, a listener is registered under the activity's simple
 * class name. Each time the listener's onFinished fires, the whole lesson list is reloaded from
 * DownloadMMKV and passed to onLessonsChanged on the main thread. onDestroy removes the
 * registration under that same name and unbinds. LessonDiffCallback lets list adapters update only
 * the rows whose download state changed.
 */
package com.dalbevel.ui.download

import app.download.aidl.DownloadListener
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseActivity
import app.base.BaseViewModel
import com.dalbevel.download.DownloadMMKV
import com.dalbevel.download.DownloadService
import com.dalbevel.download.model.DownloadLesson
import app.common2.DownloadService2
import java.lang.ref.WeakReference

/**
 * 在需要用到下载的Activity中继承BaseDownloadActivity，可复写父类的onLessonsChanged方法，更新自己对应的UI
 * 复写时，通过{@param list}的{@link DownloadLesson}的{@link DownloadState}，{@link downloadedLength}得到最新下载状态和数据
 */
abstract class BaseDownloadActivity<D : ViewDataBinding, V : BaseViewModel> : BaseActivity<D, V>() {
    private var serviceConnection: DownloadServiceConnection? = null
    var downloadService: DownloadService2? = null
    /**
     * removeLesson is called only while the remote binder is still alive. unbindService runs only
     * if bindDownloadService created a connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadService?.let {
            val binder = it.asBinder()
            if (binder != null && binder.isBinderAlive) {
                downloadService?.removeLesson(javaClass.simpleName)
                downloadService = null
            }
        }
        serviceConnection?.let {
            unbindService(it)
        }
    }

    /**
     * 当前的{@param list}的{@link DownloadState}、{@link downloadedLength}发生变化时会产生回调
     */
    open fun onLessonsChanged(list: List<DownloadLesson>) {

    }

    /**
     * Nothing in this class calls this method, so the service is bound only if a subclass does so.
     */
    open fun bindDownloadService() {
        serviceConnection = DownloadServiceConnection(this)
        bindService(
            Intent(this, DownloadService::class.java),
            serviceConnection!!,
            Context.BIND_AUTO_CREATE
        )
    }

    class DownloadServiceConnection(activity: BaseDownloadActivity<*, *>) : ServiceConnection {
        /**
         * A weak reference means the connection does not keep the activity alive. Callbacks that
         * arrive after the activity has been collected do nothing.
         */
        private var activityRef: WeakReference<BaseDownloadActivity<*, *>> = WeakReference(activity)
        private val downloadMMKV by lazy { DownloadMMKV() }

        private var callback: DownloadListener = object : DownloadListener.Stub() {

            // AIDL callbacks arrive on a binder thread, so onLessonsChanged is posted to the
            // main thread.
            @Synchronized
            override fun onFinished() {
                // The callback carries no data. The current lessons are always read again from
                // DownloadMMKV.
                activityRef.get()?.run {
                    val pair = downloadMMKV.getLessons()
                    runOnUiThread { onLessonsChanged(pair) }
                }
            }
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Inside run, javaClass and downloadService refer to the activity. The listener is
            // therefore keyed by the activity's class name, and the service is stored only when
            // its binder is alive.
            activityRef.get()?.run {
                val downloadService = DownloadService2.DownloadServiceStub.asInterface(service)
                val binder = downloadService?.asBinder()
                if (downloadService != null && binder != null && binder.isBinderAlive) {
                    downloadService.registerListener(callback, javaClass.simpleName)
                    this.downloadService = downloadService
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            activityRef.get()?.run {
                // Clearing the reference stops onDestroy from calling removeLesson on a service
                // that has disconnected.
                downloadService = null
            }
        }
    }

    class LessonDiffCallback : DiffUtil.ItemCallback<DownloadLesson>() {
        /**
         * Rows match on combineLessonId. Contents count as equal only when downloadState,
         * downloadedLength and pauseReason all match.
         */
        override fun areItemsTheSame(oldItem: DownloadLesson, newItem: DownloadLesson): Boolean =
            oldItem.combineLessonId == newItem.combineLessonId

        override fun areContentsTheSame(oldItem: DownloadLesson, newItem: DownloadLesson) =
            oldItem.downloadState == newItem.downloadState && oldItem.downloadedLength == newItem.downloadedLength && oldItem.pauseReason == newItem.pauseReason

        /**
         * A non-null empty Bundle makes RecyclerView deliver a partial-bind payload instead of
         * rebinding the whole row.
         */
        override fun getChangePayload(oldItem: DownloadLesson, newItem: DownloadLesson): Any = Bundle()
    }
}

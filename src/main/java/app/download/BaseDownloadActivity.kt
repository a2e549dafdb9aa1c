/*
 * Base activity that binds to the download service and keeps the handle in downloadService. It
 * passes each item list the service pushes to onDownloadListChanged, which subclasses override. A
 * subclass must call bindDownloadService itself. DownloadServiceConnection sets the handle on
 * connect and clears it on disconnect. onDestroy deletes the task tagged with the activity's
 * simple class name and then unbinds. The nested DownloadItemDiffCallback diffs DownloadItem lists
 * by state, progress and pause reason.
 */
package app.download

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
import app.common2.DownloadService2
import app.download.aidl.DownloadItemListener
import com.dalbevel.download.DownloadService
import com.dalbevel.download.model.DownloadItem
import java.lang.ref.WeakReference

abstract class BaseDownloadActivity<D : ViewDataBinding, V : BaseViewModel> : BaseActivity<D, V>() {

    var downloadService: DownloadService2? = null
    private var connection: DownloadServiceConnection? = null

    override fun onDestroy() {
        super.onDestroy()
        // The task is removed only while the remote binder is alive, so a dead or disconnected
        // service skips the call; the tag is the same simple class name passed when connecting.
        downloadService?.let {
            if (it.asBinder()?.isBinderAlive == true) {
                it.deleteTask(javaClass.simpleName)
            }
        }
        // Null when bindDownloadService was never called, so nothing is unbound then.
        connection?.let {
            unbindService(it)
        }
    }

    open fun bindDownloadService() {
        connection = DownloadServiceConnection(this)
        val intent = Intent(this, DownloadService::class.java)
        // The connection is kept so onDestroy can unbind the same object; BIND_AUTO_CREATE starts
        // the service if it is not already running.
        bindService(intent, connection!!, Context.BIND_AUTO_CREATE)
    }

    open fun onDownloadListChanged(list: List<DownloadItem>) {
    }

    // Holds the activity weakly so the connection does not keep it alive.
    class DownloadServiceConnection(activity: BaseDownloadActivity<*, *>) :
        ServiceConnection {

        private val activityRef = WeakReference(activity)

        private val callback = object : DownloadItemListener.Stub() {
            @Synchronized
            override fun onDownloadItems(list: List<DownloadItem>) {
                val activity = activityRef.get() ?: return
                // Copies, as a binder from the service's process hands them: the service goes on
                // changing its own items, which would leave the list's diff nothing to see.
                activity.onDownloadListChanged(list.map { it.copy() })
            }
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val activity = activityRef.get() ?: return
            val downloadService = DownloadService2.DownloadServiceStub.asInterface(service)
            // A null interface or a dead binder leaves downloadService unset.
            if (downloadService == null || downloadService.asBinder()?.isBinderAlive != true) {
                return
            }
            downloadService.unregisterListener(callback, activity.javaClass.simpleName)
            activity.downloadService = downloadService
        }

        override fun onServiceDisconnected(name: ComponentName) {
            val activity = activityRef.get() ?: return
            // Clearing the handle makes onDestroy skip deleteTask after the service has gone.
            activity.downloadService = null
        }
    }

    class DownloadItemDiffCallback : DiffUtil.ItemCallback<DownloadItem>() {
        override fun areItemsTheSame(oldItem: DownloadItem, newItem: DownloadItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DownloadItem, newItem: DownloadItem): Boolean {
            // Only state, downloaded length and pause reason count, so a change in any other field
            // is not reported as a content change.
            return oldItem.downloadState == newItem.downloadState
                    && oldItem.downloadedLength == newItem.downloadedLength
                    && oldItem.pauseReason == newItem.pauseReason
        }

        override fun getChangePayload(oldItem: DownloadItem, newItem: DownloadItem): Any? {
            // Any non-null payload makes DiffUtil report a changed row with a payload, so the row
            // is rebound in place rather than crossfaded.
            return Bundle()
        }
    }
}

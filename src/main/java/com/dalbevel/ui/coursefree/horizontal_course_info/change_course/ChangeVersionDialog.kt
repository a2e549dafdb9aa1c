/*
 * Shows a full-screen dialog that lists the versions offered for a year, grade and subject, and
 * lets the user switch to one. Builder.build inflates the layout, wires the close button and the
 * retry action, then calls requestInfo. That method loads the list on the IO dispatcher and fills
 * a VersionAdapter back on the main thread. Tapping a row calls changeVersion; on success it
 * updates the adapter's shared selectedVersion, runs onChanged and dismisses the dialog. build
 * must run before the other Builder methods because it assigns the lateinit binding.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.change_course

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.chad.library.adapter.base.BaseQuickAdapter
import app.network.ApiService
import app.databinding.ObservableTextBinding
import app.databinding.RecyclerStateBinding2
import app.dialog4.FullScreenDialog
import com.chad.library.adapter.base.listener.OnItemClickListener
import result.RetrofitClient
import app.util2.ClickThrottle
import app.util2.ToastUtils
import app.drag.NoSnapSmoothScroller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeVersionDialog private constructor(activity: Activity) :
    FullScreenDialog(activity, R.style.DialogTheme_RightIn) {

    class Builder(
        private val context: FragmentActivity,
        private val year: String,
        private val grade: String,
        private val subject: String,
        private val onChanged: () -> Unit,
    ) : View.OnClickListener {
        /**
         * Created along with the Builder, so build configures and returns this one instance.
         */
        private val dialog = ChangeVersionDialog(context)
        private lateinit var binding: RecyclerStateBinding2

        private fun changeVersion(version: String) {
            // Drops a second call within 500 ms under this method's own key, so a quick double tap
            // sends one request.
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/coursefree/horizontal_course_info/change_course/ChangeVersionDialog\$BuilderchangeVersion(Ljava/lang/String;)V",
                    500L
                )
            ) {
                return
            }
            context.lifecycleScope.launch(Dispatchers.IO) {
                val response = HttpRequest.withDataWrapper {
                    RetrofitClient.create(ApiService::class.java)
                        .changeVersion(year, grade, subject, version)
                }
                // Switches to the main thread because the adapter, the toast and dismiss all touch
                // views.
                withContext(Dispatchers.Main) {
                    if (response.isSuccess) {
                        (binding.recyclerView.adapter as VersionAdapter?)?.selectedVersion?.set(version)
                        onChanged()
                        dialog.dismiss()
                    } else {
                        val errorMsg =
                            response.exception()?.msg ?: "切换失败，请稍后重试"
                        ToastUtils.show(errorMsg)
                    }
                }
            }
        }

        private fun bindListeners() {
            binding.clickListener = this
            // Retry from the error state simply repeats the load.
            binding.stateLayout.setRetryListener {
                onRetry()
            }
        }

        private fun onRetry() {
            requestInfo()
        }

        private fun requestInfo() {
            // This throttle key is separate from changeVersion's, so a retry within 500 ms of the
            // previous load is ignored before the loading state is shown.
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/coursefree/horizontal_course_info/change_course/ChangeVersionDialog\$BuilderrequestInfo()V",
                    500L
                )
            ) {
                return
            }
            binding.stateLayout.showLoading()
            context.lifecycleScope.launch(Dispatchers.IO) {
                val response = HttpRequest.withDataWrapper {
                    RetrofitClient.create(ApiService::class.java)
                        .getHomePageData(year, grade, subject)
                }
                withContext(Dispatchers.Main) {
                    binding.stateLayout.hideLoading()
                    val data = response.data()
                    // A failed request, missing data, or a null or empty allVersion all end in the
                    // error state.
                    if (response.isSuccess && data != null && !data.allVersion.isNullOrEmpty()) {
                        val allVersion = data.allVersion

                        // The adapter and layout manager are attached only on the first successful
                        // load. Later loads reuse them, so the same selectedVersion field stays
                        // bound.
                        val adapter = binding.recyclerView.adapter as VersionAdapter?
                            ?: VersionAdapter(::onSelect).apply {
                                binding.recyclerView.layoutManager =
                                    LinearLayoutManager(context)
                                binding.recyclerView.adapter = this
                            }
                        adapter.setList(allVersion)

                        // first version of the current selection that is offered in the list
                        val currentVersion =
                            data.versions?.firstOrNull { allVersion.contains(it) }
                        // For example, versions ["B","C"] and allVersion ["A","C"] give
                        // currentVersion "C" and position 1. With no match, currentVersion is
                        // null, the selection is cleared and position is -1.
                        val position = currentVersion?.let { allVersion.indexOf(it) } ?: -1
                        adapter.selectedVersion.set(currentVersion)

                        // The 200 ms delay gives the newly set list time to lay out before
                        // scrolling to the selected row.
                        binding.recyclerView.postDelayed({
                            scrollToPosition(position)
                        }, 200)

                    } else {
                        binding.stateLayout.showError(ApiException(0, "获取数据失败"))
                    }
                }
            }
        }

        private fun scrollToPosition(position: Int) {
            // -1 means nothing is selected, so no scroll happens.
            if (position < 0) {
                return
            }
            val scroller = NoSnapSmoothScroller(context)
            scroller.targetPosition = position
            binding.recyclerView.layoutManager?.startSmoothScroll(scroller)
        }

        fun build(): ChangeVersionDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                inflater, R.layout.dialog_change_version, null, false
            )
            // The content fills the dialog in both directions.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Back and outside taps cannot close the dialog. Only the close button or a successful
            // change dismisses it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            bindListeners()
            requestInfo()
            return dialog
        }

        fun onSelect(version: String) {
            changeVersion(version)
        }

        override fun onClick(v: View?) {
            // Only the close icon is handled; clicks from any other view are ignored.
            when (v?.id) {
                R.id.close_iv -> dialog.dismiss()
            }
        }
    }

    class VersionAdapter(
        private var onSelect: ((String) -> Unit)? = null,
    ) : BaseQuickAdapter<String, BaseDataBindingHolder<ObservableTextBinding>>(
        R.layout.item_change_version_adapter,
    ), OnItemClickListener {

        init {
            setOnItemClickListener(this)
        }

        /**
         * Every row binds this same field, so setting it once updates all visible rows without
         * rebinding them.
         */
        val selectedVersion = ObservableField<String>()

        override fun convert(holder: BaseDataBindingHolder<ObservableTextBinding>, item: String) {
            val binding = holder.dataBinding ?: return
            binding.text = item
            binding.observableText = selectedVersion
            // Applies the bindings at once so a recycled row does not briefly show its previous
            // text.
            binding.executePendingBindings()
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The position indexes the adapter's current data list.
            val version = data[position]
            // The row is marked selected only once the change request succeeds.
            onSelect?.invoke(version)
        }
    }

    /**
     * Always reports full-screen mode to the FullScreenDialog base.
     */
    override fun isFullScreen(): Boolean {
        return true
    }
}

/*
 * Lists the internal storage and, when there is one, a second storage, each with its free and
 * total sizes. A selection is reported through StorageSelectListener. The builder fills the views
 * in create() and registers itself as the click handler on two layouts. In onClick it uses
 * dualMode to decide whether to notify, then dismisses. storageList must hold at least one entry:
 * index 0 is treated as internal and index 1 as external.
 */
package app.dialog3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.CourseItemBinding2
import app.dialog4.FullScreenDialog
import app.util2.FileUtils
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import storage.StorageInfo

open class StorageDialog protected constructor(context: Context?) : FullScreenDialog(context!!, R.style.DialogTheme_Scale) {
    private lateinit var binding: CourseItemBinding2

    interface StorageSelectListener {
        fun onStorageSelected(storage: StorageInfo, isInternal: Boolean)
    }

    class StorageDialogBuilder(
        private val activity: Activity,
        private val dualMode: Boolean,
        private val storageList: List<StorageInfo>,
        private val listener: StorageSelectListener?
    ) : View.OnClickListener {
        private val dialog = StorageDialog(activity)
        private lateinit var binding: CourseItemBinding2

        @SuppressLint("SetTextI18n")
        private fun bindStorageInfo() {
            binding.rootLayout.setOnClickListener(this)
            binding.itemLayout.setOnClickListener(this)

            // An empty list throws here, since index 0 is read with no check.
            val internal = storageList[0]
            binding.statusText.text = "剩余${FileUtils.formatFileSize(internal.availableSize)}/总共${FileUtils.formatFileSize(internal.totalSize)}"

            // With one entry the second row is hidden. With more, only index 1 is shown and later
            // entries are ignored, and dualMode decides which of the two icons is hidden.
            if (storageList.size == 1) {
                binding.rootLayout.visibility = View.GONE
            } else {
                val external = storageList[1]
                if (dualMode) binding.iconImage.visibility = View.GONE else binding.arrowImage.visibility = View.GONE
                binding.codeText.text = "剩余${FileUtils.formatFileSize(external.availableSize)}/总共${FileUtils.formatFileSize(external.totalSize)}"
            }
        }

        fun create(): StorageDialog {
            val inflater = LayoutInflater.from(activity)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_storage, null, false)

            // The width is capped at 350dp and at the display height minus 40dp. For example, at
            // density 2 on a 1000px-tall display, min(700, 920) gives 700px.
            val maxWidth = dpToPx(350f)
            val maxHeight = getDisplayHeight() - dpToPx(40f)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(minOf(maxWidth, maxHeight), ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.window?.attributes?.gravity = Gravity.CENTER
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            bindStorageInfo()
            dialog.binding = binding
            return dialog
        }

        override fun onClick(view: View) {
            when (view.id) {
                // The internal entry notifies only outside dualMode, and the external entry only
                // in dualMode. Any click, matched or not, ends at the dismiss below.
                R.id.internal_cl -> if (!dualMode) listener?.onStorageSelected(storageList[0], true)
                R.id.external_cl -> {
                    if (dualMode) listener?.onStorageSelected(storageList[1], false)
                    dialog.dismiss()
                }
            }
            dialog.dismiss()
        }
    }
}

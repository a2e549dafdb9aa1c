/*
 * Builds a full-screen dialog that shows a contact phone number and places a call when the call
 * area is tapped. The dialog cannot be cancelled by a touch outside or by back. The builder
 * creates the dialog as soon as it is constructed, then inflates and sizes the layout in create()
 * and fills it from the teacher info in updateContent(). There are two layouts, chosen by whether
 * a teacher name and a mobile are both present. onClick reads the number back from the shown
 * subtitle, so the text displayed is also what gets dialed.
 */
package dalrabex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ScrollDetailBinding
import app.dialog4.FullScreenDialog
import app.player.AspectRatioCalculator
import app.util2.AppUtils
import com.zenvaro.jd100.R
import com.dalbevel.model.SalesTeacherInfo
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import kotlin.math.min

class CallTeacherDialog protected constructor(context: Context?) : FullScreenDialog(context!!, R.style.DialogTheme_Scale) {

    class SalesTeacherDialogBuilder(private val activity: Activity, private val teacherInfo: SalesTeacherInfo) : View.OnClickListener {

        /**
         * Made once per builder. Each create() call sets up and returns this same instance.
         */
        private var dialog = CallTeacherDialog(activity)

        /**
         * Set only in create(). Because updateContent() and onClick() both read it, calling
         * updateContent() before create() throws, since the lateinit is still unset.
         */
        private lateinit var binding: ScrollDetailBinding

        fun create(): CallTeacherDialog {
            val inflater = LayoutInflater.from(activity)

            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_call_teacher, null, false)
            // The hotline layout is narrower: 270dp when the name or mobile is missing, and 320dp
            // otherwise.
            val width = if (teacherInfo.teacherName.isNullOrEmpty() || teacherInfo.mobile.isNullOrEmpty()) {
                270f.dpToPx()
            } else {
                320f.dpToPx()
            }
            val size = AspectRatioCalculator.calculate(
                    1,
                    getDisplayHeight() - 50f.dpToPx(),
                    getDisplayWidth() - 50f.dpToPx(),
                    25,
                    18
            )
            // The width is the smaller of the chosen width and the calculated size's width, so on
            // a narrow display the calculated width wins. The height wraps the content.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(min(width, size.width), WRAP_CONTENT))
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            updateContent()
            return dialog
        }

        @SuppressLint("SetTextI18n")
        fun updateContent() {
            binding.setClickListener(this)
            val isPortrait = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            binding.scrollView.layoutParams = (binding.scrollView.layoutParams as ConstraintLayout.LayoutParams).also {
                it.height = WRAP_CONTENT
                // In landscape the scroll view is capped at 80dp; in portrait the cap is set to 0.
                it.matchConstraintMaxHeight = if (isPortrait) 0 else 80f.dpToPx()
            }
            if (teacherInfo.teacherName.isNullOrEmpty() || teacherInfo.mobile.isNullOrEmpty()) {
                // Without a teacher or mobile number, show the service hotline
                binding.rootLayout.setBackgroundResource(R.drawable.contact_call_3_bg)
                binding.subtitleText.text = "400-000-0000"
                binding.priceText.visibility = VISIBLE
                binding.actionText.visibility = GONE
                binding.scrollView.visibility = GONE
                (binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.topMargin = 4f.dpToPx()
                    binding.contentLayout.layoutParams = it
                }
            } else {
                // With an address, the scroll view shows it in the title. Without one, only the
                // teacher name line is shown.
                if (teacherInfo.address.isNullOrEmpty()) {
                    binding.rootLayout.setBackgroundResource(R.drawable.contact_call_1_bg)
                    binding.scrollView.visibility = GONE
                    binding.priceText.visibility = GONE
                    binding.actionText.visibility = VISIBLE
                    binding.actionText.text = "服务老师：" + teacherInfo.teacherName
                } else {
                    binding.rootLayout.setBackgroundResource(R.drawable.contact_call_1_bg)
                    binding.scrollView.visibility = VISIBLE
                    binding.titleText.text = "服务门店地址：" + teacherInfo.address
                    binding.actionText.text = "服务老师：" + teacherInfo.teacherName
                    binding.actionText.visibility = VISIBLE
                    binding.priceText.visibility = GONE
                }
                // Both teacher branches show the formatted mobile with a 20dp top margin, against
                // 4dp in the hotline case. For example, "+86 138 1234 5678" becomes
                // "138-1234-5678".
                binding.subtitleText.text = teacherInfo.mobile.trim().formatPhone()
                (binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.topMargin = 20f.dpToPx()
                    binding.contentLayout.layoutParams = it
                }
            }
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.call_ll -> {
                    // The display dashes are stripped before dialing, so "138-1234-5678" is dialed
                    // as "13812345678". The dialog closes after the call request.
                    val phone = binding.subtitleText.text.toString().replace("-", "")
                    AppUtils.callPhone(activity, phone)
                    dialog.dismiss()
                }
                R.id.close_iv -> {
                    dialog.dismiss()
                }
            }
        }

    }

}

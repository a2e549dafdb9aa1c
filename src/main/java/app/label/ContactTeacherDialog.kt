/*
 * Builds a centered, cancelable dialog that shows a teacher's phone number, address and name from
 * a ContactTeacherInfo and lets the user call that number or close the dialog. The nested builder
 * makes the dialog as soon as the builder is made, then build() inflates the layout, sets its
 * width, fills or hides the text views and wires the two click listeners. The content view is set
 * only in build(), so build() has to run before the dialog is shown.
 */
package app.label

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.databinding.ItemTitleBinding
import app.dialog4.FullScreenDialog
import app.util2.AppUtils
import com.zenvaro.jd100.R
import com.dalbevel.model.ContactTeacherInfo
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight

class ContactTeacherDialog protected constructor(private val context: FragmentActivity) : FullScreenDialog(context, R.style.DialogTheme_Scale) {

    class Builder2(private val context: FragmentActivity, private val contact: ContactTeacherInfo?) {

        /**
         * Created with the builder, so the dismiss in onCloseClick acts on the same instance that
         * build() returns.
         */
        private val dialog = ContactTeacherDialog(context)
        private lateinit var binding: ItemTitleBinding

        fun build(): ContactTeacherDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_contact_teacher, null, false)
            // Takes the smaller of display height minus 100dp and 280dp: a display about 500dp
            // tall gives 280dp, and one about 300dp tall gives 200dp.
            val width = minOf(getDisplayHeight() - 100.0f.dpToPx(), 280.0f.dpToPx())
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The window can be null, and the safe calls then skip setting gravity.
            dialog.window?.attributes?.gravity = Gravity.CENTER

            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // An empty number falls back to the default hotline; a missing one stays null.
            val mobile = contact?.mobile?.let {
                if (it.isEmpty()) {
                    "4000000000"
                } else {
                    it
                }
            }
            binding.hintText.text = mobile
            val address = contact?.address
            // A missing or empty address hides the view rather than showing a blank line; the
            // teacher name below follows the same rule.
            if (address.isNullOrEmpty()) {
                binding.titleText.visibility = View.GONE
            } else {
                binding.titleText.text = address
            }
            val teacherName = contact?.teacherName
            if (teacherName.isNullOrEmpty()) {
                binding.subtitleText.visibility = View.GONE
            } else {
                binding.subtitleText.text = teacherName
            }
            // The call gets exactly the number shown in hintText, including null when the contact
            // has no mobile.
            binding.actionText.setOnClickListener { _ -> onCallClick(this, mobile) }
            binding.actionImage.setOnClickListener { _ -> onCloseClick(this) }
            return dialog
        }

        private fun onCallClick(builder: Builder2, mobile: String?) {
            AppUtils.callPhone(builder.context, mobile)
        }

        private fun onCloseClick(builder: Builder2) {
            builder.dialog.dismiss()
        }
    }
}

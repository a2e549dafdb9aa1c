/*
 * Shows a centered confirmation dialog with a calendar event's time and repeat schedule, then
 * reports the user's choice. Builder2 creates the dialog when it is constructed. build inflates
 * and sizes the layout, fills the event labels and hands the binding to the dialog. Each handled
 * click dismisses the dialog, then passes the same event to the listener with a flag saying
 * whether to save it.
 */
package app.ask

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.dialog4.FullScreenDialog
import app.databinding.InfoGridBinding
import com.zenvaro.jd100.R
import com.dalbevel.model.CalendarEvent
import com.dalbevel.utils.CalendarUtils
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import kotlin.math.min

open class RemindPushDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_Scale) {

    private lateinit var binding: InfoGridBinding

    class Builder2(
        private val context: Activity,
        private val calendarEvent: CalendarEvent,
        private val listener: ResultListener?
    ) :
        View.OnClickListener {

        private var dialog = RemindPushDialog(context)
        private lateinit var binding: InfoGridBinding

        fun build(): RemindPushDialog {
            val inflate = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflate, R.layout.dialog_remind_push, null, false)
            // This value becomes the layout width, despite its name. It is the smaller of 80% of
            // the display height and dpToPx(280f); for example, a display height of 1000 gives
            // 800, which is used only when dpToPx(280f) is larger.
            val height = min(getDisplayHeight() * 0.8f, dpToPx(280f).toFloat())
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(height.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.window?.attributes?.gravity = Gravity.CENTER
            // Back presses and outside taps are both blocked, so the dialog relies on the dismiss
            // calls in onClick.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.bind(calendarEvent)
            dialog.binding = binding
            return dialog
        }

        private fun InfoGridBinding.bind(event: CalendarEvent) {
            labelFour.text = CalendarUtils.formatPointTime(event.pointTime)
            // The repeat label joins the weekday names from event.frequency and appends the
            // duration label in parentheses.
            labelThree.text = CalendarUtils.joinWeekdayNames(event.frequency) + " (${CalendarUtils.getDurationLabel(event.duration)}重复)"
            confirmText.setOnClickListener(this@Builder2)
            cancelText.setOnClickListener(this@Builder2)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.cancel_img -> {
                    dialog.dismiss()
                    listener?.onResult(calendarEvent, false)
                }

                R.id.confirm_tv -> {
                    dialog.dismiss()
                    listener?.onResult(calendarEvent, true)
                }
            }
        }
    }

    fun interface ResultListener {
        fun onResult(event: CalendarEvent, save: Boolean)
    }
}

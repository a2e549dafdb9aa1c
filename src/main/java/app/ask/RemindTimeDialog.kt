/*
 * Shows a bottom sheet with three wheels (period, hour 1–12 and minute) for picking a reminder
 * time, preset from a 24-hour "HH:mm" string. build inflates and sizes the layout, then bindTime
 * turns the default time into wheel positions and wires the click handlers. On confirm, onClick
 * reads the wheels back and gives the listener two strings: a display label with the period text
 * and the 12-hour clock, and the 24-hour time.
 */
package app.ask

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.util.Logger
import app.dialog4.FullScreenDialog
import app.databinding.WheelPickerBinding2
import com.zenvaro.jd100.R
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import java.util.Locale

open class RemindTimeDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {

    private lateinit var binding: WheelPickerBinding2

    class Builder2(
        private val context: Activity,
        private val defaultTime: String,
        private val listener: ResultListener?
    ) :
        View.OnClickListener {

        private var dialog = RemindTimeDialog(context)
        private lateinit var binding: WheelPickerBinding2

        fun build(): RemindTimeDialog {
            val inflate = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflate, R.layout.dialog_remind_time, null, false)
            // The display's shorter side is the layout width (its height on a landscape pad), so a phone shows it whole.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            binding.bindTime(defaultTime)
            dialog.binding = binding
            return dialog
        }

        /**
         * timeStr must hold at least two colon-separated integers; a missing part or non-numeric
         * text throws before any wheel is set.
         */
        private fun WheelPickerBinding2.bindTime(timeStr: String) {
            var amIndex: Int
            val result = timeStr.split(":")
            val hour = result[0].toInt()
            val minute = result[1].toInt()

            // 24-hour value to 12-hour wheel position; 0 shows as 12 AM
            var curHour = when {
                hour < 12 -> {
                    amIndex = 0
                    if (hour == 0) 12 else hour
                }

                hour > 12 -> {
                    amIndex = 1
                    hour - 12
                }

                else -> {
                    amIndex = 1
                    12
                }
            }

            val periods = listOf("上午", "下午")
            val hours = (1..12).toList()
            val minutes = (0..59).toList()

            yearWheel.setData(periods)
            monthWheel.setData(hours)
            dayWheel.setData(minutes)
            yearWheel.setSelectedItemPosition(amIndex)
            // The hour wheel holds 1 to 12 in order, so each position is the value minus one;
            // minute values equal their positions.
            monthWheel.setSelectedItemPosition(curHour-1)
            dayWheel.setSelectedItemPosition(minute)

            confirmText.setOnClickListener(this@Builder2)
            closeImage.setOnClickListener(this@Builder2)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.cancel_img -> dialog.dismiss()
                R.id.confirm_tv -> {
                    dialog.dismiss()

                    // This reverses the mapping: hour position 2 plus one is 3, and period
                    // position 1 then adds 12 to make 15, so "15:07" comes back as the same
                    // time24.
                    var hour24 = binding.monthWheel.selectedItemPosition + 1
                    val min = binding.dayWheel.selectedItemPosition

                    var periodLabel = binding.yearWheel.selectedItemData.toString()
                    // For hour 12, the display label swaps the period text for one of two fixed
                    // labels, chosen by the period wheel's position.
                    if(hour24 == 12) { periodLabel = if(binding.yearWheel.selectedItemPosition == 0) "凌晨" else "中午" }
                    val hourText = String.format(Locale.getDefault(),"%02d",hour24)
                    val minuteText = String.format(Locale.getDefault(),"%02d",min)
                    val displayTime = "$periodLabel $hourText:$minuteText"

                    // A wheel value of 12 becomes hour 0 before the afternoon offset, so 12 in
                    // period 0 yields "00" and 12 in period 1 yields "12".
                    if(hour24 == 12) hour24 = 0
                    if(binding.yearWheel.selectedItemPosition == 1) hour24 += 12
                    val hour24Text = String.format(Locale.getDefault(),"%02d",hour24)
                    val minute24Text = String.format(Locale.getDefault(),"%02d",min)
                    val time24 = "$hour24Text:$minute24Text"
                    Logger.log(time24)
                    // The second argument is the 24-hour text time24.
                    listener?.onResult(displayTime, time24)
                }
            }
        }
    }

    fun interface ResultListener {
        fun onResult(time: String, weeks: String)
    }
}

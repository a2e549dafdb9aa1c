/*
 * Bottom-anchored dialog for choosing how a reminder repeats. Builder.create inflates the layout,
 * sizes it to the shorter screen side, fills a RepeatAdapter with CalendarUtils.durationOptions
 * and wires the callbacks. Tapping a row stores its value in an ObservableInt shared by every row,
 * reports the choice to the listener and dismisses the dialog. Each option is a Pair of duration
 * value and label.
 */
package com.dalbevel.ui.usercenter

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.utils.CalendarUtils
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.ListHeaderBinding2
import app.databinding.PairItemBinding
import app.dialog4.FullScreenDialog

/**
 * The constructor is protected, so outside code gets instances through Builder. A null context
 * throws at context!!.
 */
open class RemindRepeatDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {

    private lateinit var binding: ListHeaderBinding2

    class Builder(
        private val context: Activity,
        private val duration: Int,
        private val listener: OnRepeatSelectListener?
    ) : View.OnClickListener {
        /**
         * The dialog is created when the Builder is constructed, but it gets its content only in
         * create.
         */
        private var dialog: RemindRepeatDialog = RemindRepeatDialog(context)
        private lateinit var binding: ListHeaderBinding2

        private fun initView(duration: Int) {
            val adapter = RepeatAdapter(duration) {
                // Swaps the Pair order for the listener: the label (second) goes first and the
                // duration (first) goes second.
                listener?.onRepeatSelected(it.second, it.first)
                dialog.dismiss()
            }
            binding.recyclerView.adapter = adapter
            binding.iconImage.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Only a view with the id cancel_img dismisses the dialog. Clicks from any other id
            // are ignored.
            when (view.id) {
                R.id.cancel_img -> {
                    dialog.dismiss()
                }
            }
        }

        fun create(): RemindRepeatDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_remind_repeat,
                null,
                false
            )
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // Gravity is set only when the dialog has a window. Otherwise the call is skipped.
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // Must run after the inflate above, because initView reads the lateinit binding and
            // would throw if it were still unset.
            initView(duration)
            // The nested Builder can assign the outer dialog's private binding directly.
            dialog.binding = binding
            return dialog
        }
    }

    interface OnRepeatSelectListener {
        fun onRepeatSelected(text: String, duration: Int)
    }

    class RepeatAdapter(
        duration: Int,
        onItemClick: (Pair<Int, String>) -> Unit
    ) :
        BaseQuickAdapter<Pair<Int, String>, BaseDataBindingHolder<PairItemBinding>>(
            R.layout.item_remind_repeat
        ), OnItemClickListener {

        private var _onItemClick = onItemClick

        /**
         * Holds the selected duration value, not a row position. The initial 7 is always replaced
         * in init.
         */
        private var captureIndex = ObservableInt(7)

        init {
            // Takes the caller's current duration, which is the same kind of value as each
            // option's first element.
            captureIndex.set(duration)
            setList(CalendarUtils.durationOptions)
            setOnItemClickListener(this)
        }

        override fun convert(
            holder: BaseDataBindingHolder<PairItemBinding>,
            item: Pair<Int, String>
        ) {
            holder.dataBinding?.let {
                // Every row is bound to the same ObservableInt, so one set() reaches every bound
                // row without notifying the adapter.
                it.setObservableIndex(captureIndex)
                it.setIndexedName(item)
                it.executePendingBindings()
            }
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Stores the tapped option's value, then runs the callback, which reports the choice
            // and dismisses the dialog.
            captureIndex.set(data[position].first)
            _onItemClick(data[position])
        }
    }
}

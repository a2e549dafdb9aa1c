/*
 * Builds a full-width dialog anchored to the bottom of the screen that lists first-date options
 * and reports the one the user taps. The builder creates its dialog as soon as it is constructed.
 * create() then inflates the layout, sizes and positions the window, and wires an adapter whose
 * click callback dismisses the dialog before passing the chosen item to onSelect. create() only
 * configures and returns the dialog, so the caller still has to show it.
 */
package com.dalbevel.ui.courseplan.info.proxyapply.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import apply.adapter.ApplyFirstDateAdapter
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateInfo
import com.dalbevel.utils.getDisplayHeight
import app.databinding.RecyclerTextBinding
import app.dialog4.FullScreenDialog

/**
 * Passing a null context throws at construction because of the non-null assertion on the
 * superclass argument.
 */
class SelectFirstDateDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {

    class Build(
        private val context: Context,
        private val list: List<TreeGroupFirstDateInfo>,
        private val firstDate: TreeGroupFirstDateInfo?,
        val onSelect: (TreeGroupFirstDateInfo) -> Unit
    ) {
        /**
         * Created together with the builder, so every call to create configures and returns this
         * same dialog instance.
         */
        private var dialog = SelectFirstDateDialog(context)
        private lateinit var binding: RecyclerTextBinding

        fun create(): SelectFirstDateDialog {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                inflater, R.layout.dialog_apply_first_date, null, false
            )
            // The width is set to the screen's pixel width so the dialog spans edge to edge, while
            // the height wraps the list's content.
            val layoutParams = ViewGroup.LayoutParams(
                context.resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.setContentView(binding.root, layoutParams)
            val window = dialog.window
            window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            // The callback dismisses the dialog first and then hands the tapped item to onSelect.
            val adapter = ApplyFirstDateAdapter(firstDate) {
                dialog.dismiss()
                onSelect.invoke(it)
            }
            adapter.setList(list)
            binding.recyclerView.adapter = adapter
            return dialog
        }
    }
}

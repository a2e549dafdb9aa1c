/*
 * Shows a full-screen dialog that lists labels in a wrapping flexbox layout and returns the picked
 * label to a callback. The Builder makes its one dialog when it is constructed. create() then
 * inflates the layout, sizes the window and wires the list before returning that dialog.
 */
package com.dalbevel.ui.listenhistory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenvaro.jd100.R
import com.dalbevel.model.Label
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import common.LabelListItemAdapter
import app.databinding.RecyclerListBinding
import app.dialog4.FullScreenDialog
import kotlin.math.min

class LabelSelectedDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_Scale) {

    class Builder(
        private val context: Context,
        private val labels: List<Label>,
        val onSelect: (Label) -> Unit,
    ) {

        private val dialog: LabelSelectedDialog = LabelSelectedDialog(context)

        private lateinit var binding: RecyclerListBinding

        fun create(): LabelSelectedDialog {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            binding =
                DataBindingUtil.inflate(inflater, R.layout.dialog_label_select, null, false)
            // The width is capped by the display height minus 70dp. On a display 360dp tall, 360 -
            // 70 = 290dp, which is below 350dp, so the dialog is 290dp wide; on taller displays it
            // stays 350dp.
            val windowWidth: Int = 350f.dpToPx()
            val windowHeight: Int = getDisplayHeight() - 70f.dpToPx()
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(min(windowWidth, windowHeight), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            binding.listView.run {
                val flexboxLayoutManager = FlexboxLayoutManager(this@Builder.context)
                // 0 is the flexbox row direction, so labels run side by side and wrap onto new
                // lines.
                flexboxLayoutManager.flexDirection = 0
                layoutManager = flexboxLayoutManager

                val adapter = LabelListItemAdapter { label ->
                    onSelect(label)
                    dialog.dismiss()
                }
                adapter.setList(labels)
                binding.listView.adapter = adapter
            }
            return dialog
        }
    }
}

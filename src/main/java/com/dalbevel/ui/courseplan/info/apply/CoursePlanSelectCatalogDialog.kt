/*
 * Shows a dialog anchored to the bottom of the screen that lists catalog entries and reports the
 * one the user picks. The Builder creates the dialog when it is constructed. It then inflates the
 * layout, sizes the list, and sets up the window in build() before filling the adapter in
 * initView(). Picking an entry passes it to the caller's callback, and the dialog closes 200 ms
 * later. build() must run before the dialog is shown, because the binding and adapter are only set
 * there.
 */
package com.dalbevel.ui.courseplan.info.apply

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FooterListBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CustomCatalogChild
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import courseplan.ui.CatalogSelectAdapter

class CoursePlanSelectCatalogDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

    class Builder(
        private val context: Context,
        private val selectedPosition: Int?,
        private val catalogList: List<CustomCatalogChild>?,
        private val onItemClickListener: (catalog: CustomCatalogChild) -> Unit
    ) : View.OnClickListener {
        /**
         * This same instance is returned by build() and closed by both the cancel click and the
         * selection listener.
         */
        private val dialog = CoursePlanSelectCatalogDialog(context)
        private lateinit var binding: FooterListBinding
        private lateinit var catalogAdapter: CatalogSelectAdapter

        private fun initView() {
            catalogAdapter = CatalogSelectAdapter().apply {
                // A null selection skips the callback, but the delayed dismiss is still scheduled.
                catalogSelectListener = {
                    it?.let {
                        onItemClickListener(it)
                    }
                    // Close the dialog shortly after the selection is reported
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog.dismiss()
                    }, 200)
                }
            }
            binding.recyclerList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = catalogAdapter
            }
            catalogList?.let {
                catalogAdapter.setCatalog(it)
                // The selection is applied only after setCatalog, and only when a list was given.
                // A null catalogList leaves the adapter empty and ignores selectedPosition.
                selectedPosition?.let { it ->
                    catalogAdapter.selectById(it)
                }
            }
        }

        fun build(): CoursePlanSelectCatalogDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_plan_select_catalog, null, false
            )
            binding.setClickListener(this)
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).let {
                it.topToBottom = binding.viewDivider.id
                // The height replaces WRAP_CONTENT with three fifths of the display width, for
                // example 1080 px wide gives a 648 px tall list.
                it.height = (3 * getDisplayWidth()) / 5
                binding.recyclerList.layoutParams = it
            }

            dialog.apply {
                // The content width is the smaller screen dimension, for example 1080 on a
                // 1080×2340 screen, so in landscape it keeps the portrait width.
                setContentView(
                    binding.root, ViewGroup.LayoutParams(minOf(getDisplayHeight(), getDisplayWidth()), ConstraintLayout.LayoutParams.WRAP_CONTENT)
                )
                window?.attributes?.apply {
                    gravity = Gravity.BOTTOM
                }
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }

            // This must follow the inflate above, because initView reads the lateinit binding.
            initView()
            return dialog
        }

        override fun onClick(v: View?) {
            // Only the cancel image is handled, and any other view id does nothing.
            when (v?.id) {
                R.id.cancel_img -> {
                    dialog.dismiss()
                }
            }
        }


    }

}

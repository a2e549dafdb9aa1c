/*
 * Shows a lesson's sections in a list whose rows show their numbering, a title indented by depth
 * and, on the selected row, a bubble and a 30-second countdown ring. convert reads the shared
 * selectedSection field to decide which row starts the ring. When the ring reaches zero, or when a
 * row is tapped, the constructor callback receives a section. Only one ring runs at a time,
 * because progressView is set when a ring starts and cleared when it ends or is cancelled.
 */
package com.dalbevel.ui.player.view

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.zenvaro.widget.CircleBarView
import com.dalbevel.MainApplication
import com.dalbevel.model.video.Section
import app.util2.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.databinding.SectionPlayBinding as ItemCatalogLayoutBinding
import app.util2.ClickThrottle as ClickFilter

/**
 * itemClickCallback gets the section to move to, or null when a heading row has no following
 * section.
 */
class CatalogAdapter(private var itemClickCallback: (Section?) -> Unit) :
    BaseQuickAdapter<Section, BaseDataBindingHolder<ItemCatalogLayoutBinding>>(R.layout.item_catalog_layout),
    OnItemClickListener {
    /**
     * Bound into every row, so setting it changes which row is drawn as selected; the layout sets
     * it before the list is filled.
     */
    private val selectedSection = ObservableField<Section?>()
    /**
     * Ring of the running countdown, or null when none runs; convert starts a new one only while
     * this is null.
     */
    private var progressView: CircleBarView? = null

    init {
        setOnItemClickListener(this)
    }

    private fun onProgressAnimationEnd(adapter: CatalogAdapter, currentProgress: Float) {
        // Only the end of the countdown matters; the progress values reported along the way are
        // ignored.
        if (currentProgress == 0f) {
            adapter.itemClickCallback(adapter.selectedSection.get())
            // Cleared so that a later bind of the selected row can start a fresh countdown.
            adapter.progressView = null
        }
    }

    /**
     * Built once and shared: a dark filled bubble with 5dp rounded corners and a 4dp triangle on
     * its bottom edge.
     */
    private val bubbleDrawable: MaterialShapeDrawable by lazy {
        ShapeAppearanceModel.Builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(DensityUtils.dp(context, 5f).toFloat())
            .setBottomEdge(TriangleEdgeTreatment(DensityUtils.dp(context, 4f).toFloat(), false))
            .build()
            .let {
                MaterialShapeDrawable(it).apply {
                    setTint((0xb3111111u).toInt())
                    setPaintStyle(Paint.Style.FILL)
                }
            }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCatalogLayoutBinding>, item: Section) {
        holder.dataBinding?.let { dataBinding ->
            splitSectionName(item.sectionName ?: "").let {
                dataBinding.setTitle(it[0])
                dataBinding.setSubtitle(it[1])
                // Indents by 30dp per level, so indent 2 gives a 60dp left margin; a null indent
                // gives none.
                dataBinding.contentLayout.layoutParams =
                    (dataBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        setMargins(
                            DensityUtils.dp(
                                MainApplication.getInstance(), (item.indent ?: 0) * 30f
                            ), 0, 0, 0
                        )
                    }
            }
            dataBinding.setSectionObservable(selectedSection)
            dataBinding.setSection(item)
            // Without the null check, every rebind of the selected row would restart the countdown
            // from 30.
            if (selectedSection.get() == item && progressView == null) {
                dataBinding.progressRing.apply {
                    setProgressUnit("")
                    setMaxProgress(30)
                    // Counts from 30 down to 0 over 30,000 ms, one unit per second.
                    animateProgress(30, 0, 30_000)
                    setOnAnimationListener { onProgressAnimationEnd(this@CatalogAdapter, it) }
                }
                progressView = dataBinding.progressRing
            }
            if (selectedSection.get() == item) {
                (dataBinding.textC.parent as ViewGroup).clipChildren = false
                dataBinding.textC.background = bubbleDrawable
                dataBinding.textC.visibility = View.VISIBLE
            } else {
                dataBinding.textC.visibility = View.GONE
            }
            dataBinding.executePendingBindings()
        }
    }

    // Splits the leading numbering (digits and dots) from the rest of the section name.
    private fun splitSectionName(sectionName: String): Array<String> {
        // For example, "1.2 Intro" stops at the space (index 3) and gives "1.2" and "Intro";
        // "Intro" gives "" and "Intro"; "1.2" or an empty name finds no such character and takes
        // the first branch below it.
        val index = sectionName.indexOfFirst { !it.isDigit() && it != '.' }
        return if (index == 0) {
            arrayOf("", sectionName)
        } else if (index == -1) {
            arrayOf(sectionName, "")
        } else {
            arrayOf(
                sectionName.substring(0, index), sectionName.substring(index, sectionName.length).trim()
            )
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps closer than 1000 ms apart are dropped; the string only keys this throttle.
        if (ClickFilter.isFastClick(
                "com/dalbevel/ui/player/view/CatalogAdapteronItemClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                1000L
            )
        ) return
        // A tap replaces the countdown, so the running ring is stopped before the callback fires.
        progressView?.cancelAnimation()
        progressView = null
        // A sectionType of 0 marks a row that forwards to the section at nextSectionIndex, or to
        // null when that index is -1.
        if (data[position].sectionType == 0) {
            itemClickCallback(
                if (data[position].nextSectionIndex > -1) data[data[position].nextSectionIndex] else null
            )
        } else
            itemClickCallback(data[position])
    }

    override fun getDefItemViewType(position: Int): Int {
        // Gives the selected row its own view type, 1, apart from ordinary rows, 0.
        return if (selectedSection.get() == data[position]) 1 else 0
    }

    fun getSelectedSection(): ObservableField<Section?> = selectedSection

    fun clearProgress() {
        progressView?.cancelAnimation()
        // Removing the listener keeps a cancelled ring from reporting a zero later and firing the
        // callback.
        progressView?.setOnAnimationListener(null)
        progressView = null
    }
}

/*
 * A fading overlay panel lists a lesson's sections through CatalogAdapter under a header with the
 * lesson name and total duration. init must run first: it wires the back click, creates the
 * adapter whose callback is selectSection and stores playSection. Before init the adapter is null,
 * and updateSections fills no list. updateSections marks a section selected, fills and scrolls the
 * list and fades the panel in; selecting a section reports its id to playSection and fades the
 * panel out.
 */
package com.dalbevel.ui.player.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.drag.SimpleAnimatorListener
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Section
import app.util2.TimeUtil as TimeUtils
import app.databinding.LessonSectionBinding as ViewCatalogLayoutBinding
import app.util2.ClickThrottle as ClickFilter

class CatalogLayout(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_catalog_layout, this, true) as ViewCatalogLayoutBinding

    var adapter: CatalogAdapter? = null
    private var showAnimator: ObjectAnimator? = null

    var playSection: ((section: String?) -> Unit)? = null

    /**
     * Gives the two-argument signature that layout inflation calls.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    fun init(onBack: () -> Unit, playSection: (String?) -> Unit) {
        binding.setClickListener {
            onBack()
        }
        adapter = CatalogAdapter(this::selectSection)
        binding.listView.adapter = adapter
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        this.playSection = playSection
    }

    fun releaseProgress() {
        adapter?.clearProgress()
    }

    private fun findSectionIndex(sectionList: List<Section>, sectionId: String?): Int {
        // A null or empty id, or an id not in the list, falls back to the first section whose
        // sectionType is not 0; the result is -1 if there is none.
        if (sectionId.isNullOrEmpty()) {
            return sectionList.indexOfFirst { section -> section.sectionType != 0 }
        }
        val sectionIndex = sectionList.indexOfFirst { section -> section.sectionId == sectionId }
        if (sectionIndex != -1) return sectionIndex
        return sectionList.indexOfFirst { section -> section.sectionType != 0 }
    }

    fun selectSection(section: Section?) {
        // Calls closer than 500 ms apart are dropped, whether they come from a tap or from a
        // countdown's end in the adapter.
        if (ClickFilter.isFastClick(
                "com/dalbevel/ui/player/view/CatalogLayoutselectSection(Lcom/dalbevel/model/video/Section;)V",
                500L
            )
        ) return
        // A null section passes a null id on.
        playSection?.invoke(section?.sectionId)
        animateShowOrHide(false)
    }

    fun updateSections(sectionList: List<Section>, lessonName: String, sectionId: String?, duration: Int) {
        binding.actionText.text = "【目录】$lessonName"
        binding.titleText.text =
            if (duration == 0) "" else "总时长:   ${TimeUtils.formatDuration(duration)}"
        // sectionList must not be empty, since a -1 result falls back to 0 and is read directly.
        val index = findSectionIndex(sectionList, sectionId).let { if (it == -1) 0 else it }
        // The selection is set before setList so the first bind already sees it and starts the
        // countdown on that row.
        adapter?.getSelectedSection()?.set(sectionList[index])
        adapter?.setList(sectionList)
        binding.listView.scrollToPosition(index)
        animateShowOrHide(true)
    }

    private fun animateShowOrHide(show: Boolean, onEnd: () -> Unit = {}) {
        // Cancelling runs the old listener's end callback, which may set GONE; the VISIBLE set
        // below comes later and overrides it.
        showAnimator?.let { if (it.isRunning) it.cancel() }
        // Showing fades from 0.6 to full opacity; hiding fades from full to 0, both over 400 ms.
        showAnimator = ObjectAnimator.ofFloat(this, "alpha", if (show) 0.6f else 1f, if (show) 1.0f else 0.0f)
        visibility = View.VISIBLE
        showAnimator?.duration = 400
        showAnimator?.addListener(ShowHideAnimatorListener(show, this, onEnd))
        showAnimator?.start()
    }

    private class ShowHideAnimatorListener(
        private val show: Boolean,
        private val layout: CatalogLayout,
        private val onEnd: () -> Unit
    ) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            // Only a hide leaves the panel GONE, so it no longer takes touches.
            if (!show) layout.visibility = View.GONE
            onEnd()
        }
    }
}

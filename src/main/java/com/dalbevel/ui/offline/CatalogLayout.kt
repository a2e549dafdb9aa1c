/*
 * Displays a lesson's section catalog as a list overlay that fades in when shown and fades out
 * once a section is chosen. The host calls init first to wire the back action, the adapter and the
 * playSection callback; showCatalog then fills the list, marks a starting section and fades the
 * view in. The adapter marks the selected row and runs a 30-second countdown ring on it that picks
 * that section when it reaches zero. Taps and the countdown both go through selectSection, which
 * throttles repeats, passes the section id to playSection and fades the view out. releaseProgress
 * stops the countdown.
 */
package com.dalbevel.ui.offline

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.zenvaro.widget.CircleBarView
import com.dalbevel.model.video.Section
import com.dalbevel.utils.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.databinding.CircleProgressBinding3
import app.databinding.ImageListBinding
import app.drag.SimpleAnimatorListener
import app.util2.ClickThrottle
import app.util2.TimeUtil

class CatalogLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
):
    ConstraintLayout(context, attrs, defStyle) {
    private var binding: ImageListBinding
    /**
     * Stays null until init runs, so showCatalog and releaseProgress do nothing to the list before
     * then.
     */
    var adapter: CatalogAdapter? = null
    /**
     * Kept so a fade still running can be cancelled before the next one starts.
     */
    private var animator: ObjectAnimator? = null

    var playSection: ((sectionId: String?) -> Unit)? = null

    init {
        // Inflated with attachToRoot true, so the catalog views become children of this layout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_catalog_layout, this, true
        )
    }

    fun init(onBack: (() -> Unit), playSection: (sectionId: String?) -> Unit) {
        binding.setClickListener(View.OnClickListener {
            onBack()
        })

        // The adapter's click callback is selectSection, so both row taps and the finished
        // countdown pass through the same throttle and fade-out.
        adapter = CatalogAdapter { sectionId ->
            selectSection(sectionId)
        }
        binding.listView.adapter = adapter
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        this.playSection = playSection
    }

    fun releaseProgress() {
        adapter?.resetProgressView()
    }

    fun selectSection(section: Section?) {
        // ignore repeated selections within 500 ms
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/offline/CatalogLayoutselectSection(Lcom/dalbevel/model/video/Section;)V",
                500L
            )
        ) return
        // A null section, as from a heading row with no following section, still reaches
        // playSection as a null id.
        playSection?.invoke(section?.sectionId)
        showOrHideAnimator(false)
    }

    fun showCatalog(
        sectionList: List<Section>,
        lessonName: String,
        sectionId: String?,
        duration: Int
    ) {
        // An empty sectionList is not allowed: start falls back to 0 and sectionList[0] is read.
        binding.titleText.text = "【目录】$lessonName"
        // A zero duration leaves the line blank instead of showing a formatted zero time.
        binding.actionText.text =
            if (duration == 0) "" else "总时长:   ${TimeUtil.formatDuration(duration)}"
        var start = findSectionIndex(sectionList, sectionId)
        if (start == -1) {
            start = 0
        }
        // The selected section is set before setList so that the first bind already draws the
        // highlight and starts the countdown on the right row.
        adapter?.selectedSection?.set(sectionList[start])
        adapter?.setList(sectionList)
        binding.listView.scrollToPosition(start)
        showOrHideAnimator(true)
    }

    /**
     * Returns the index of the section with the given id; otherwise the first section whose
     * sectionType is not 0; otherwise -1. For [heading(type 0), a, b], id "b" gives 2, while a
     * null, empty or unknown id gives 1.
     */
    private fun findSectionIndex(list: List<Section>, sectionId: String?): Int {
        if (sectionId.isNullOrEmpty()) {
            for (i in list.withIndex()) {
                if (i.value.sectionType != 0) {
                    return i.index
                }
            }
        } else {
            val index = list.indexOfFirst {
                it.sectionId == sectionId
            }
            if (index != -1) {
                return index
            }

            for (i in list.withIndex()) {
                if (i.value.sectionType != 0) {
                    return i.index
                }
            }
        }
        return -1
    }

    /**
     * Showing fades alpha from 0.6 to 1 and hiding fades it from 1 to 0, each over 400 ms, with
     * onEnd run after either one finishes.
     */
    private fun showOrHideAnimator(visible: Boolean, onEnd: () -> Unit = {}) {
        animator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        animator = ObjectAnimator.ofFloat(this, "alpha", if (visible) 0.6f else 1f, if (visible) 1f else 0f)
        // Set after the cancel because cancelling a running fade-out still runs its end listener,
        // which sets GONE; setting VISIBLE afterwards keeps the new fade in view.
        visibility = VISIBLE
        animator?.duration = 400
        animator?.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (!visible) {
                    // The view is set to GONE only after a fade-out ends, so it stays visible
                    // while it fades.
                    visibility = GONE
                }
                onEnd()
            }
        })
        animator?.start()
    }

    inner class CatalogAdapter(private var onItemClick: (section: Section?) -> Unit) :
        BaseQuickAdapter<Section, BaseDataBindingHolder<CircleProgressBinding3>>(R.layout.item_catalog_layout),
        OnItemClickListener {
        /**
         * Shared with every row binding, so each row can compare its own section with the current
         * selection.
         */
        var selectedSection = ObservableField<Section>()
            private set

        /**
         * Built lazily on first use and then reused for every selected row: a filled shape with 5
         * dp rounded corners and a 4 dp triangle on its bottom edge.
         */
        private val bubbleDrawable: MaterialShapeDrawable by lazy {
            val builder = ShapeAppearanceModel.Builder()
            builder.setAllCorners(RoundedCornerTreatment())
            builder.setAllCornerSizes(dpToPx(5f).toFloat())
            builder.setBottomEdge(TriangleEdgeTreatment(dpToPx(4f).toFloat(), false))
            MaterialShapeDrawable(builder.build()).apply {
                setTint(0xB3111111.toInt())
                setPaintStyle(Paint.Style.FILL)
            }
        }

        init {
            setOnItemClickListener(this)
        }

        /**
         * Holds the ring whose countdown is running; non-null means a countdown has already
         * started, so rebinding the selected row does not restart it.
         */
        private var progressBar: CircleBarView? = null

        override fun convert(holder: BaseDataBindingHolder<CircleProgressBinding3>, item: Section) {
            holder.dataBinding?.run {
                val split = splitSectionName(item.sectionName.orEmpty())
                setTitle(split[0])
                setSubtitle(split[1])

                this.imageB.layoutParams = (this.imageB.layoutParams as ConstraintLayout.LayoutParams).also {
                    // Each indent level adds 30 dp of left margin, so indent 2 gives 60 dp, and a
                    // null indent gives none.
                    it.setMargins(dpToPx((item.indent ?: 0) * 30f), 0, 0, 0)
                }
                this.setSectionObservable(selectedSection)
                this.setSection(item)
                if (selectedSection.get() == item) {
                    // count down and play the selected section automatically when it reaches zero
                    if (progressBar == null) {
                        progressRing.setProgressUnit("")
                        progressRing.setMaxProgress(30)
                        // The ring goes from 30 to 0 over 30000 ms, one unit per second.
                        progressRing.animateProgress(30, 0, 30000)
                        progressRing.setOnAnimationListener { v ->
                            if (v == 0f) {
                                // Reaching zero selects the current selection through the same
                                // path as a tap, then clears progressBar so that a later bind can
                                // start a new countdown.
                                onItemClick(selectedSection.get())
                                progressBar = null
                            }
                        }
                        progressBar = progressRing
                    }
                    (this.imageA.parent as ViewGroup).clipChildren = false
                    this.imageA.background = bubbleDrawable
                    this.imageA.visibility = View.VISIBLE
                } else {
                    this.imageA.visibility = View.GONE
                }
                executePendingBindings()
            }
        }

        override fun getDefItemViewType(position: Int): Int {
            // The selected row gets view type 1 and every other row gets type 0, so the selected
            // row's holder is kept apart from the ordinary rows' holders.
            return if (selectedSection.get() == data[position]
            ) 1 else 0
        }

        // splits a leading number made of digits and dots from the rest of the name
        private fun splitSectionName(name: String): Array<String> {
            // For example, "1.2 Intro" gives ["1.2", "Intro"], "Intro" gives ["", "Intro"] and
            // "12" gives ["12", ""].
            var startNumberAreaLength = 0
            for (c in name.toCharArray()) {
                if (c.isDigit() || c == '.') {
                    startNumberAreaLength++
                } else {
                    break
                }
            }
            if (startNumberAreaLength == 0) {
                return arrayOf("", name)
            }
            val result = arrayOf("", "")
            result[0] = name.substring(0, startNumberAreaLength)
            result[1] = name.substring(startNumberAreaLength, name.length).trim()
            return result
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // ignore repeated clicks within 1000 ms
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/offline/CatalogLayout\$CatalogAdapteronItemClick(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V",
                    1000L
                )
            ) return

            // A tap stops any countdown that is running, so the countdown cannot fire a second
            // selection after the tap.
            progressBar?.cancelAnimation()
            progressBar = null

            // A row with sectionType 0 does not play by itself: it forwards to the section at
            // nextSectionIndex, or passes null when that index is below 0.
            if (data[position].sectionType == 0) {
                val sectionIndex = data[position].nextSectionIndex
                onItemClick(if (sectionIndex > -1) data[sectionIndex] else null)
            } else {
                onItemClick(data[position])
            }
        }

        fun resetProgressView() {
            progressBar?.cancelAnimation()
            // Clearing the listener as well keeps a late animation callback from selecting a
            // section after the reset.
            progressBar?.setOnAnimationListener(null)
            progressBar = null
        }
    }
}

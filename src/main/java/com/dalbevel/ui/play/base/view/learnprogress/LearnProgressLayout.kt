/*
 * Shows a slide-in panel of learning progress items in a RecyclerView. bindData fills it through
 * LearnProgressItemFactory, and a shared LearnProgressUiState holds the current step and
 * interaction id. show and hide slide the content panel sideways by its own width, and the
 * animating flag blocks a new animation until the current one ends. Interaction clicks reach the
 * UI state first and are passed on to the listener set by setOnInteractionClick.
 */
package com.dalbevel.ui.play.base.view.learnprogress

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.drag.SimpleAnimatorListener
import com.zenvaro.jd100.R
import com.dalbevel.model.video.LearnStep
import com.dalbevel.model.video.Section
import ui.learnprogress.LearnProgressAdapter
import ui.learnprogress.LearnProgressItem
import ui.learnprogress.LearnProgressItemFactory
import ui.learnprogress.LearnProgressUiState
import app.util.Logger

/**
 * 学习进度布局：使用 RecyclerView 展示学习进度项。
 */
class LearnProgressLayout(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Null until setOnInteractionClick is called, so the safe call in uiState drops any click
     * before then.
     */
    private var interactionClickListener: ((LearnProgressItem.InteractionItem) -> Unit)? = null
    /**
     * True from the start of animateContent until ContentAnimatorListener.onAnimationEnd; show and
     * hide return early while it is set.
     */
    private var animating = false
    private var fullScreen = false
    private lateinit var contentBgView: LinearLayout
    private lateinit var listView: RecyclerView

    private val uiState = LearnProgressUiState { item ->
        interactionClickListener?.invoke(item)
    }
    private val adapter = LearnProgressAdapter(uiState)

    /**
     * Reads fall back to STEP_EXAMPLE when the UI state holds no step; writes go straight into the
     * state object that is also passed to the adapter.
     */
    var currentStep: LearnStep
        get() = uiState.stepField.get() ?: LearnStep.STEP_EXAMPLE
        set(value) {
            uiState.stepField.set(value)
        }

    init {
        initViews(context)
    }

    fun setFullScreen(fullScreen: Boolean) {
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen
            val layoutParams = contentBgView.layoutParams as ConstraintLayout.LayoutParams
            // Fixes the panel width to its current measured width in pixels.
            layoutParams.width = contentBgView.width
            contentBgView.layoutParams = layoutParams
        }
    }

    fun setOnInteractionClick(block: (LearnProgressItem.InteractionItem) -> Unit) {
        interactionClickListener = block
    }

    /** 设置当前互动项 id；可为 null。 */
    fun setCurrentInteractionId(interactionId: Int?) {
        uiState.interactionIdField.set(interactionId)
    }

    fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_learn_progress, this, true)
        contentBgView = findViewById(R.id.content_bg)
        listView = findViewById(R.id.list_view)
        // The empty listener makes the panel consume taps, so only taps outside it reach the root
        // listener that calls hide.
        contentBgView.setOnClickListener { }
        findViewById<View>(R.id.btn_close).setOnClickListener { hide() }

        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        setOnClickListener { hide() }
    }

    /**
     * 根据 section 生成并展示学习进度项。
     */
    fun bindData(section: Section?, isReviewFirst: Boolean, nBlankStyle: Int) {
        val items = LearnProgressItemFactory.buildItems(
            section = section,
            video = section?.video,
            isInitMode = isReviewFirst,
            curPosition = nBlankStyle,
        )
        Logger.log("items ${items.joinToString { it.itemType.toString() }}")
        adapter.setList(items)
        // 重置当前互动项
        uiState.interactionIdField.set(null)
    }

    fun show() {
        if (animating) return
        if (visibility == View.VISIBLE) return
        animateContent(true)
    }

    fun hide() {
        if (animating) return
        if (visibility == View.GONE) return
        animateContent(false)
    }

    private fun animateContent(show: Boolean, duration: Long = 400) {
        animating = true
        // Made visible before sliding so the show animation can be seen; on hide it stays visible
        // until the listener sets GONE.
        visibility = View.VISIBLE
        val w = contentBgView.width
        // With a 600 px wide panel, show moves translationX from 600 to 0 (in from the right) and
        // hide moves it from 0 to 600.
        val translationStart = if (show) w.toFloat() else 0f
        val translationEnd = if (show) 0f else w.toFloat()
        val orderAnimator = ObjectAnimator.ofFloat(contentBgView, "translationX", translationStart, translationEnd)
        orderAnimator.duration = duration
        orderAnimator.start()
        orderAnimator.addListener(ContentAnimatorListener(show, this))
    }

    private class ContentAnimatorListener(
        private val showAnim: Boolean,
        private val layout: LearnProgressLayout,
    ) : SimpleAnimatorListener() {

        override fun onAnimationEnd(animation: Animator) {
            // Only the hide animation changes visibility; show keeps the VISIBLE state set in
            // animateContent.
            if (!showAnim) {
                layout.visibility = View.GONE
            }
            layout.animating = false
        }
    }
}

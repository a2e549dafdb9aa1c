/*
 * A player control overlay on top of BaseVideoControl that inflates its own data-bound layout and
 * returns its top bar, bottom bar and seek layout to the base class through the getters. Taps go
 * through one shared throttle and then to onVideoControlListener callbacks, mostly only while
 * isPlayStateControllable() holds. The flags isShowAsk, showNote and showAIAsk are set by
 * showLoading, setPaused and setControlLocked, and they decide which floating buttons
 * updateControlLayout slides in or out. Section events compare microLesson ids with currentSection
 * to choose between a buffering spinner and a state-7 text prompt.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import app.databinding.VideoPlayerBinding
import app.play.support.OrdinaryAskEntryResolver
import app.video.ui.ItemClickListener
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.OrdinaryAskEntry
import com.dalbevel.ui.play.base.videocontrol.BaseVideoControl
import com.dalbevel.ui.play.base.view.BottomControlBar
import com.dalbevel.ui.play.base.view.ScrollSeekLayout
import com.dalbevel.ui.play.base.view.TopControlBar
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import app.util2.ClickThrottle
import subtitle.Subtitle

class MicroVideoControl(
    context: Context, attrs: AttributeSet?,
) : BaseVideoControl(context, attrs), View.OnClickListener {
    /**
     * Lateinit and assigned only in initLayoutView, so any override that touches it before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var microBinding: VideoPlayerBinding

    override fun getBottomControlBar(): BottomControlBar
        = microBinding.phoneBottomControlBar

    override fun getScrollSeekLayout(): ScrollSeekLayout
        = microBinding.phoneBottomControlBar.getScrollSeekLayout()

    override fun getTopControlBar(): TopControlBar
        = microBinding.phoneTopControlBar

    override fun setScrollSeekLayoutVisible(visible: Boolean) {

    }

    override fun initLayoutView(context: Context) {
        // attachToRoot is true, so the inflated views become children of this control.
        microBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_phone_micro_video_control,
            this, true
        )
        // onClick below reacts only to note_img, ask_img, ai_ask_img and close_menu_btn; any other
        // id falls through the when and is ignored.
        microBinding.setClickListener(this)
        baseBinding.tipText.textSize = 18f
        // A subtitle tap sends the tapped item, its position and the engine's full subtitle list.
        baseBinding.subtitleLayout.setOnSubtitleLayoutListener(object : ItemClickListener {
            override fun onItemClick(subtitle: Subtitle, position: Int) {
                val subtitles = baseBinding.subtitleLayout.subtitleEngine.subtitles
                onVideoControlListener?.onSubtitleSelected(subtitle, position, subtitles)

            }
        })
        // Both bars report to listeners held by the base class.
        microBinding.phoneTopControlBar.setTopControlBarListener(topControlBarEventListener)
        microBinding.phoneBottomControlBar.setBottomControlBarListener(bottomControlEvent)
    }

    override fun setSeekable(playClickable: Boolean, seekClickable: Boolean) {
        microBinding.phoneBottomControlBar.setButtonsClickable(playClickable, seekClickable)
    }

    /**
     * The throttle key is one constant string, so every button routed here shares the same window:
     * a tap on ask_img 500 ms after a tap on note_img is dropped.
     */
    override fun onClick(v: View?) {
        // Ignore repeated clicks within 800 ms
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/play/microPlayer/view/MicroVideoControlonClick(Landroid/view/View;)V",
                800L
            )
        ) return
        when (v?.id) {
            R.id.note_img -> {
                if (isPlayStateControllable()) {
                    onVideoControlListener?.onRetryPlay()
                }
            }

            R.id.ask_img -> {
                if (isPlayStateControllable()) {
                    onVideoControlListener?.onPlayClick()
                } else {
                    showToast("请稍等")
                }
            }

            R.id.ai_ask_img -> {
                if (isPlayStateControllable()) {
                    onVideoControlListener?.onTransitionStart(baseBinding.transformationLayout)
                } else {
                    showToast("请稍等")
                }
            }

            // Requests the opposite of the current value; a null fullScreen counts as not
            // fullscreen, so it requests true.
            R.id.close_menu_btn -> {
                if (fullScreen?.get() == true) {
                    onVideoControlListener?.onFullScreenChange(false)
                } else {
                    onVideoControlListener?.onFullScreenChange(true)
                }
            }
        }
    }

    /**
     * Two sections with null microLesson ids count as the same micro lesson. Same lesson with a
     * bottom-bar section count other than exactly 1 (a null list also qualifies) shows the loading
     * spinner. Otherwise the control shows a state-7 prompt and marks the bar as not playing.
     */
    override fun onSectionChanged(section: Section) {
        val microId = currentSection?.microLesson?.id
        val isSameMicro = microId == section.microLesson?.id
        val sds = microBinding.phoneBottomControlBar.sections

        if (isSameMicro && sds?.size != 1) {
            baseBinding.tcpLoadLayout.setLoadingVisible(true)
            updateTcpSpeed()
        } else {
            // A null or empty name skips the prompt, but setPlaying(false) still runs.
            section.sectionName?.takeIf {
                it.isNotEmpty()
            }?.let {
                setPlayState2(7, "即将学习：$it")
            }
            microBinding.phoneBottomControlBar.setPlaying(false)
        }
    }

    override fun logEvent(playTitle: String, sid: Int, highLight: String?) {
        microBinding.phoneTopControlBar.setTitleText(playTitle)
        microBinding.phoneTopControlBar.setHighLight(highLight)
        // Only sid 1 or 11 adds the area label, and a null or empty province leaves it unset.
        if (sid == 1 || sid == 11) {
            val userUtils = UserUtils.instanceHolder
            userUtils.user.province?.takeIf { it.isNotEmpty() }?.let {
                microBinding.phoneTopControlBar.setAreaView("${it}专用")
            }
        }
    }


    /**
     * locked both shows the AI ask button and feeds showAIAsk for updateControlLayout, then
     * re-resolves the ask entry with the last wantShowAsk and locked as forceShow.
     */
    override fun setControlLocked(locked: Boolean) {
        showAIAsk = locked
        microBinding.aiAskImg.isVisible = locked
        showLoading(wantShowAsk, locked)
    }

    /**
     * Both ask entries are hidden first, so at most one ends up visible: TOP_BAR shows the top-bar
     * entry, FLOATING shows askImg and sets isShowAsk, and any other result leaves both hidden.
     */
    override fun showLoading(wantShow: Boolean, forceShow: Boolean) {
        this.wantShowAsk = wantShow
        isShowAsk = false
        microBinding.phoneTopControlBar.setAskVisible(false)
        microBinding.askImg.isVisible = false
        microBinding.askImg.setImageResource(R.drawable.ic_hd_ask)
        when (OrdinaryAskEntryResolver.resolveAskEntry(
            wantShow,
            forceShow,
            DataStoreProperty.commonConfig.aiAnswerState.artificialState
        )) {
            OrdinaryAskEntry.TOP_BAR -> microBinding.phoneTopControlBar.setAskVisible(true)
            OrdinaryAskEntry.FLOATING -> {
                isShowAsk = true
                microBinding.askImg.isVisible = true
            }
            else -> Unit
        }
    }

    override fun setAIAskUnRead(unread: Boolean) {
        microBinding?.dotView?.isVisible = unread
    }

    /**
     * The total time from the bottom bar becomes videoTotalTime. getSeekPosition is called only
     * when the first section belongs to a different micro lesson than currentSection and has a
     * playTime. An empty list changes only the total.
     */
    override fun setMicroSections(sections: List<Section>) {
        val totalTime = microBinding.phoneBottomControlBar.setSectionsAndGetTotal(sections)
        videoTotalTime = totalTime
        sections.firstOrNull()?.let {
            val newMicroId = it.microLesson?.id
            if (newMicroId != currentSection?.microLesson?.id) {
                it.playTime?.let { playTimeSeconds ->
                    microBinding.phoneBottomControlBar.getSeekPosition(
                        it, playTimeSeconds, 0, false
                    )
                }
            }
        }
    }

    /**
     * Returns before super.loadSection while no section is current. Only a switch to another micro
     * lesson resets the loading layout and shows the state-7 loading text.
     */
    override fun loadSection(section: Section?) {
        if (currentSection == null) return
        super.loadSection(section)
        microBinding.phoneBottomControlBar.setPlaying(false)
        val microId = section?.microLesson?.id

        val isSameMicro = microId == currentSection?.microLesson?.id
        if (!isSameMicro) {
            baseBinding.tcpLoadLayout.setLoadingVisible(false, true)
            setPlayState2(7, "加载中")
        }
    }


    /**
     * The pause button is shown only in landscape.
     */
    override fun setLandscape(landscape: Boolean) {
        microBinding.pauseButton.isVisible = landscape
    }


    /**
     * Only buttons whose flag is set are animated, so a hidden entry never slides into view.
     */
    override fun updateControlLayout(show: Boolean) {
        if (isShowAsk) {
            microBinding.askImg.slideView(show)
        }
        if (showNote) {
            microBinding.noteImg.slideView(show)
        }
        if (showAIAsk) {
            microBinding.aiAskImg.slideView(show)
        }
    }

    /**
     * The view is made visible first so the slide-in can be seen. show moves it from 108 dp to 0,
     * and hide moves it from 0 to 108 dp and then sets it GONE when the animation ends; a
     * cancelled hide leaves it visible.
     */
    fun View.slideView(show: Boolean) {
        isVisible = true
        val translationX = 108f.dpToPx().toFloat()
        val start = if (show) translationX else 0f
        val target = if (show) 0f else translationX
        val objectAnimator = ObjectAnimator.ofFloat(this, "translationX", start, target)
        objectAnimator.duration = 200
        objectAnimator.start()
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    visibility = GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    /**
     * Entering fullscreen turns the play button from 180° to 0°, and leaving turns it from 0° to
     * 180°, over 300 ms.
     */
    fun rotateArrow(fullscreen: Boolean) {
        val startDegree = if (fullscreen) 180f else 0f
        val endDegree = if (fullscreen) 0f else 180f
        val animator = ObjectAnimator.ofFloat(microBinding.playButton, ROTATION, startDegree, endDegree)
        animator.duration = 300
        animator.start()
    }

    /**
     * The callback reads this.fullScreen instead of sender, so after a later call with another
     * observable, earlier callbacks follow the newer value.
     */
    override fun setFullScreenObserver(fullScreen: ObservableBoolean) {
        this.fullScreen = fullScreen
        microBinding.setControlsVisible(fullScreen)
        fullScreen.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val fullscreen = this@MicroVideoControl.fullScreen?.get() ?: false
                rotateArrow(fullscreen)
            }

        })
    }

    /**
     * Ignored while play state is not controllable. Otherwise it records seekTime, sets isSeeking,
     * hides the volume layout and restarts the hide timer.
     */
    override fun handleSeek(time: Int, fromUser: Boolean) {
        if (!isPlayStateControllable()) return
        isSeeking = true
        baseBinding.volumeLayout.hide()
        seekTime = time
        resetHideTimer()
    }

    override fun showNextStep(show: Boolean, title: String?, subtitle: String?, count: Int) {
        if (show) {
            // Null title or subtitle is shown as an empty string.
            microBinding.nextStepLayout.show(title ?: "", subtitle ?: "", count)
        } else {
            microBinding.nextStepLayout.hide()
        }
    }

    /**
     * paused drives the note button, the showNote flag used by updateControlLayout, and the bottom
     * bar's section display.
     */
    override fun setPaused(paused: Boolean) {
        showNote = paused
        microBinding.noteImg.isVisible = paused
        microBinding.phoneBottomControlBar.setHasSections(paused)
    }

    override fun resetVideo() {
        microBinding.phoneTopControlBar.showProjectionIcon()
    }
}

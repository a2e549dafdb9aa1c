/*
 * A phone-layout video control that builds its own bound layout on top of BaseVideoControl and
 * reacts to the overrides called on it. initLayoutView inflates phoneBinding and wires clicks,
 * subtitle taps and the top and bottom bar listeners, so it must run before any other override
 * touches phoneBinding. showLoading, setPaused and setControlLocked record the flags isShowAsk,
 * showNote and showAIAsk. updateControlLayout reads those flags to choose which side buttons slide
 * in or out. The fullScreen observable stored by setFullScreenObserver drives the arrow rotation
 * and decides which way close_menu_btn toggles.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import app.play.support.OrdinaryAskEntryResolver
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.OrdinaryAskEntry
import com.dalbevel.ui.play.base.videocontrol.BaseVideoControl
import com.dalbevel.ui.play.base.view.BottomControlBar
import com.dalbevel.ui.play.base.view.TopControlBar
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import app.databinding.VideoPlayerBinding2
import app.video.ui.ItemClickListener
import subtitle.Subtitle

class PhoneVideoControl(context: Context, attrs: AttributeSet?) :
    BaseVideoControl(context, attrs), View.OnClickListener {

    /**
     * Assigned in initLayoutView; every other member reads it.
     */
    private lateinit var phoneBinding: VideoPlayerBinding2

    override fun loadSection(section: Section?) {
        // The guard checks the stored currentSection, not the section argument, so nothing loads
        // until a current section exists.
        if (currentSection == null) {
            return
        }
        super.loadSection(section)
        baseBinding.tcpLoadLayout.setLoadingVisible(false, true)
        // Sets play state 7 with the loading text before the bottom bar is reset to position 0.
        setPlayState2(7, "加载中")
        // currentSection is re-read with ?: return because a mutable property cannot be
        // smart-cast; if it has become null, the remaining calls are skipped.
        getBottomControlBar().loadSection(currentSection ?: return, 0)
        getBottomControlBar().getSeekPosition(currentSection ?: return, 0, 0, false)
    }

    override fun setFullScreenObserver(fullScreen: ObservableBoolean) {
        // The observable is stored so that onClick and the callback below read its live value.
        this.fullScreen = fullScreen
        phoneBinding.setControlsVisible(fullScreen)
        // A new callback is added on every call, so calling this again leaves earlier callbacks
        // attached, and each of them rotates the arrow.
        fullScreen.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                rotateArrow(fullScreen = this@PhoneVideoControl.fullScreen?.get() == true)
            }
        })
    }

    override fun onSectionChanged(section: Section) {
        // An empty name is turned into null, so both a null name and an empty name leave the play
        // state unchanged.
        val sectionName = section.sectionName?.ifEmpty { null }
        if (sectionName != null)
            setPlayState2(7, "即将学习：${sectionName}")
    }

    override fun setControlLocked(hidden: Boolean) {
        // A true value shows the AI-ask image and records showAIAsk for updateControlLayout. The
        // ask entry is then resolved again with the last requested wantShowAsk and this lock
        // value.
        this.showAIAsk = hidden
        phoneBinding.aiAskImg.visibility = if (hidden) VISIBLE else GONE
        showLoading(wantShowAsk, hidden)
    }

    override fun setAIAskUnRead(unread: Boolean) {
        phoneBinding.loadingCircle.visibility = if (unread) VISIBLE else GONE
    }

    /**
     * Hides the target only when a slide-out ends. A slide-in leaves the target visible, and a
     * cancelled slide-out also leaves it visible, because cancel does nothing.
     */
    class AnimationEndHider(private val show: Boolean, private val target: View) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            if (!show) target.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    override fun showLoading(showAsk: Boolean, controlLocked: Boolean) {
        // The request is remembered so that setControlLocked can resolve the entry again later.
        wantShowAsk = showAsk
        // Both ask entries are reset to hidden first, so at most the one entry chosen below ends
        // up visible.
        this.isShowAsk = false
        phoneBinding.phoneTopControlBar.setAskVisible(false)
        phoneBinding.askImg.visibility = GONE
        phoneBinding.askImg.setImageResource(R.drawable.ic_hd_ask)
        // TOP_BAR shows the ask entry in the top bar. FLOATING shows the floating image and sets
        // isShowAsk so updateControlLayout animates it. Any other result leaves both entries
        // hidden.
        when (OrdinaryAskEntryResolver.resolveAskEntry(
            showAsk,
            controlLocked,
            DataStoreProperty.commonConfig.aiAnswerState.artificialState
        )) {
            OrdinaryAskEntry.TOP_BAR -> {
                phoneBinding.phoneTopControlBar.setAskVisible(true)
            }

            OrdinaryAskEntry.FLOATING -> {
                this.isShowAsk = true
                phoneBinding.askImg.visibility = VISIBLE
            }
            else -> Unit
        }
    }

    override fun showNextStep(visible: Boolean, title: String?, text: String?, progress: Int) {
        if (visible) {
            // A null title or text is shown as an empty string.
            phoneBinding.nextStepLayout.show(
                title.orEmpty(),
                text.orEmpty(),
                progress
            )
        } else {
            phoneBinding.nextStepLayout.hide()
        }
    }

    fun rotateArrow(fullScreen: Boolean) {
        val rotation =
            ObjectAnimator.ofFloat(phoneBinding.shareIcon, View.ROTATION, if (fullScreen) 180f else 0f, if (fullScreen) 0f else 180f)
        rotation.duration = 300
        rotation.start()
    }

    override fun resetVideo() {
        phoneBinding.phoneTopControlBar.showProjectionIcon()
    }

    override fun setSeekable(hasSeekProgressToCurrent: Boolean, portraitHasProgressToCurrent: Boolean) {
        phoneBinding.phoneBottomControlBar.updateImageButtonsEnabled(
            hasSeekProgressToCurrent,
            portraitHasProgressToCurrent
        )
    }

    override fun onClick(v: View?) {
        // A click arriving within 800 of the previous one under this fixed key is ignored.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/play/phonePlayer/view/PhoneVideoControlonClick(Landroid/view/View;)V", 800)) {
            return
        }
        when (v?.id) {
            R.id.ask_img -> {
                // While the play state is not controllable, the click only shows a wait toast.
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

            R.id.note_img -> {
                // Unlike the other buttons, note_img ignores the click silently when the play
                // state is not controllable.
                if (isPlayStateControllable()) {
                    onVideoControlListener?.onRetryPlay()
                }
            }

            R.id.close_menu_btn -> {
                // A null fullScreen counts as not full screen, so the click then requests full
                // screen.
                if (fullScreen?.get() == true) {
                    onVideoControlListener?.onFullScreenChange(false)
                } else {
                    onVideoControlListener?.onFullScreenChange(true)
                }
            }
        }
    }

    override fun setLandscape(landscape: Boolean) {
        phoneBinding.favoriteIcon.visibility = if (landscape) VISIBLE else GONE
    }

    override fun updateControlLayout(animIn: Boolean) {
        // Only buttons recorded as shown are slid; the others stay hidden.
        if(isShowAsk){
            slideView(phoneBinding.askImg, animIn)
        }
        if (showNote) {
            slideView(phoneBinding.noteImg, animIn)
        }
        if(showAIAsk){
            slideView(phoneBinding.aiAskImg, animIn)
        }
    }

    fun slideView(view: View, animIn: Boolean) {
        // The view is made visible before any slide so that a slide-out can be seen;
        // AnimationEndHider hides it again when the slide-out ends.
        view.visibility = View.VISIBLE
        // Sliding in moves translationX from 108dp to 0; sliding out moves it from 0 to 108dp.
        val offscreenX = dpToPx(108f).toFloat()
        val slide = ObjectAnimator.ofFloat(
            view, "translationX",
            if (animIn) offscreenX else 0f,
            if (animIn) 0f else offscreenX
        )
        slide.duration = 200
        slide.start()
        // The listener is added after start(), but it still receives the end callback, which fires
        // after the 200 ms duration.
        slide.addListener(AnimationEndHider(animIn, view))
    }

    override fun setPaused(showNote: Boolean) {
        // Stored for updateControlLayout; the same flag also toggles learn-progress visibility in
        // the bottom bar.
        this.showNote = showNote
        phoneBinding.noteImg.visibility = if (showNote) VISIBLE else GONE
        phoneBinding.phoneBottomControlBar.setLearnProgressVisible(showNote)
    }

    override fun initLayoutView(context: Context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        phoneBinding = DataBindingUtil.inflate<VideoPlayerBinding2>(
            LayoutInflater.from(context),
            R.layout.layout_phone_video_control, this, true
        ).apply {
            setClickListener(this@PhoneVideoControl)
        }
        baseBinding.tipText.setTextSize(18f)
        baseBinding.subtitleLayout.setOnSubtitleLayoutListener(object : ItemClickListener {
            override fun onItemClick(subtitle: Subtitle, position: Int) {
                // The listener receives the tapped subtitle, its position and the engine's whole
                // subtitle list.
                baseBinding.subtitleLayout.subtitleEngine.subtitles.let {
                    onVideoControlListener?.onSubtitleSelected(
                        subtitle,
                        position,
                        it
                    )
                }
            }
        })
        // Both bar listeners are base-class fields, so bar events are handled by BaseVideoControl.
        phoneBinding.phoneTopControlBar.setTopControlBarListener(topControlBarEventListener)
        phoneBinding.phoneBottomControlBar.setBottomControlBarListener(bottomControlEvent)
    }

    override fun getBottomControlBar(): BottomControlBar {
        return phoneBinding.phoneBottomControlBar
    }

    override fun getTopControlBar(): TopControlBar {
        return phoneBinding.phoneTopControlBar
    }

    override fun logEvent(playTitle: String, videoType: Int, highLightTitle: String?) {
        phoneBinding.phoneTopControlBar.setTitleText(playTitle)
        phoneBinding.phoneTopControlBar.setHighLight(highLightTitle)
        when (videoType) {
            in arrayOf(1, 11) -> {
                val areaTitle = UserUtils.getInstanceHolder().getUser().province?.ifEmpty { null }?.let {
                    "$it" + "专用"
                } ?: ""
                phoneBinding.phoneTopControlBar.setAreaView(areaTitle)
            }

            else -> {

            }
        }
    }
}

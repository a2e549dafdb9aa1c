/*
 * Builds the HD player's control overlay by inflating a data-bound layout into the base control,
 * then routing taps from its top bar, bottom bar and inline icons to the shared video-control
 * listener or to the danmaku listeners the host registers. Each press first passes ClickThrottle,
 * then readiness or play-state checks from the base class decide whether it acts.
 * updateControlState records the last top and bottom flags so setControlsVisible can replay them
 * later. onLayout pushes each new view size to the player once. The binding exists only after
 * initView has run.
 */
package com.dalbevel.ui.play.hdplayer.hdcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.play.base.videocontrol.BaseVideoControl
import com.dalbevel.ui.play.base.view.BottomControlBar
import com.dalbevel.ui.play.base.view.PlayerResolutionLayout
import com.dalbevel.ui.play.base.view.TopControlBar
import com.dalbevel.utils.UserUtils
import com.skydoves.transformationlayout.TransformationLayout
import ka.DanmakuDataListener
import com.bytedance.danmaku.render.engine.data.DanmakuData
import databinding.ViewHdVideoControlBinding
import com.dalbevel.ui.play.base.view.PlayerBarrageLineLayout as BarrageLineLayout
import playerview.SpeedSelectLayout
import app.util2.ToastUtils as ToastUtil

class HdVideoControl(context: Context, attributeSet: AttributeSet?) :
    BaseVideoControl(context, attributeSet),
    View.OnClickListener {
    var showAIAsk = false
    /**
     * Assigned only in initView; any override below that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewHdVideoControlBinding
    /**
     * Remembered by updateControlState so setControlsVisible can reapply the same top and bottom
     * flags without the caller passing them again.
     */
    private var lastShowTop: Boolean = false
    private var lastShowBottom: Boolean = false
    /**
     * Receives barrage input, switch and send events; when unset, those presses are throttled and
     * then dropped.
     */
    private var danmakuControlListener: DanmakuDataListener? = null
    fun setDanmakuControlListener(listener: DanmakuDataListener) {
        danmakuControlListener = listener
    }

    /**
     * Fed by the barrage line layout's selection callback wired in initView.
     */
    private var danmakuLineChangeListener: DanmakuLineChangeListener? = null

    fun setDanmakuLineChangeListener(listener: DanmakuLineChangeListener) {
        danmakuLineChangeListener = listener
    }

    override fun updateTopControl() {
        binding.hdPlayerTopControl.showAskButton()
    }

    override fun setAIAskUnRead(showAIAsk: Boolean) {
        // no-op
    }

    /**
     * The visibility flag is also passed as the showAsk argument, so hiding the controls switches
     * updateControlState into its branch that drives askImg directly.
     */
    override fun setControlsVisible(visible: Boolean) {
        binding.controlsLayout.visibility = if (visible) View.VISIBLE else View.GONE
        updateControlState(lastShowTop, lastShowBottom, visible)
    }

    override fun setBarrageVisible(visible: Boolean) {
        binding.barrageLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getBarrageLineLayout(): BarrageLineLayout {
        return binding.barrageLineLayout
    }

    override fun getBottomControlBar(): BottomControlBar {
        return binding.hdPlayerBottomControl
    }

    override fun getResolutionListLayout(): PlayerResolutionLayout {
        return binding.resolutionLayout
    }

    override fun getSpeedSelectLayout(): SpeedSelectLayout {
        return binding.speedLayout
    }

    override fun getTopControlBar(): TopControlBar {
        return binding.hdPlayerTopControl
    }

    override fun getTransformationLayout(): TransformationLayout {
        return baseBinding.transformationLayout
    }

    /**
     * Null title or content is shown as an empty string rather than skipped, so a visible hint
     * always has text values.
     */
    override fun updateHint(visible: Boolean, title: String?, content: String?, type: Int) {
        if (visible) {
            binding.hintView.show(title ?: "", content ?: "", type)
        } else {
            binding.hintView.hide()
        }
    }

    override fun setBottomBarState(prevEnabled: Boolean, nextEnabled: Boolean) {
        binding.hdPlayerBottomControl.setNavigationEnabled(prevEnabled, nextEnabled)
    }

    override fun setLocked(locked: Boolean) {
        binding.locked = locked
    }

    override fun onClick(v: View?) {
        // All three icons share this one key, so a tap on any of them blocks taps on the others
        // for 800 ms.
        if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControlonClick(Landroid/view/View;)V", duration = 800L)) {
            return
        }
        when (v?.id) {
            R.id.ask_img -> {
                if (isPlayReady()) {
                    getOnVideoControlListener()?.onAskClick()
                }
            }

            R.id.note_img -> {
                if (isPlayReady()) {
                    getOnVideoControlListener()?.onNoteClick()
                }
            }

            // Unlike ask and note, which ignore taps silently until play is ready, this one shows
            // a wait tip; the transformation layout is handed over for the listener to animate
            // from.
            R.id.ai_ask_img -> {
                if (isPlayReady()) {
                    getOnVideoControlListener()?.onAiAsk(baseBinding.transformationLayout)
                } else {
                    showTip("请稍等")
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Fast path: no lock is taken when the stored size already matches, which is the usual
        // case for repeated layouts.
        if (getVideoSizeWidth() == width && getVideoSizeHeight() == height) return
        // Checked again under the lock so that two passes with the same new size, say 1920x1080
        // after 0x0, call setVideoWithHeight only once.
        synchronized(this) {
            if (getVideoSizeWidth() == width && getVideoSizeHeight() == height) return
            getVideoPlayer().setVideoWithHeight(width, height)
            setVideoSizeWidth(width)
            setVideoSizeHeight(height)
        }
    }

    /**
     * Top and bottom flags are stored before branching so that a later setControlsVisible call
     * reuses them whichever branch runs.
     */
    override fun updateControlState(showTop: Boolean, showBottom: Boolean, showAsk: Boolean) {
        lastShowTop = showTop
        lastShowBottom = showBottom
        if (showAsk) {
            // Example: with showTop and showBottom true, an artificial state of 1 gives
            // updateAskButton(true, true); any other state gives (true, false).
            val isArtificial =
                DataStoreProperty.getUserSetting().getAiAnswerState().getArtificialState() == 1
            binding.hdPlayerTopControl.updateAskButton(showTop, if (isArtificial) showBottom else false)
        } else {
            // When showAsk is false the top bar never shows its bottom ask button; askImg appears
            // only when showBottom is true, and its icon is the quick variant when showTop is
            // true.
            binding.hdPlayerTopControl.updateAskButton(showTop, false)
            binding.askImg.visibility = if (showBottom) View.VISIBLE else View.GONE
            binding.askImg.setImageResource(
                if (showTop) R.drawable.ic_hd_quick_ask else R.drawable.ic_hd_ask
            )
        }
    }

    override fun setFullScreenObserver(observableBoolean: ObservableBoolean) {
        binding.fullScreen = observableBoolean
    }

    override fun updateTitle(title: String, liveType: Int, orgName: String?) {
        binding.hdPlayerTopControl.setTitleText(title)
        // For other live types the area text is not touched, so whatever an earlier call set stays
        // on screen; an empty or null province clears it.
        if (liveType == 1 || liveType == 11) {
            val province = UserUtils.getInstance().getUser().getProvince()
            binding.hdPlayerTopControl.setAreaText(
                if (!province.isNullOrEmpty()) "${province}专用" else ""
            )
        }
    }

    override fun initView(context: Context) {
        // Attaches to this view, so the layout's views become children of the control; everything
        // after this line depends on binding being set.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_hd_video_control,
            this,
            true
        )
        // The layout's click bindings route ask, note and AI icon taps to onClick above.
        binding.clickListener = this
        baseBinding.tipText.textSize = 22f
        // A line picked in the barrage line layout is forwarded to the host; nothing is stored
        // here.
        binding.barrageLineLayout.setOnSelectedBarrageLineListener { line ->
            danmakuLineChangeListener?.onBarrageLineSelected(line)
        }
        binding.hdPlayerBottomControl.setBottomControlBarListener(object :
            BottomControlBar.Listener {
            override fun onVolumeChange(percent: Float) {
                setVolume(percent)
            }

            override fun onClickBarrageInputBtn() {
                // Barrage buttons use a 300 ms window, shorter than the 800 ms used for playback
                // buttons, and each handler has its own key so they do not block one another.
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickBarrageInputBtn()V", duration = 300L)) return
                danmakuControlListener?.onBarrageInput()
            }

            override fun onClickBarrageSettingBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickBarrageSettingBtn()V", duration = 300L)) return
                // Hides the control bars, then clears the line picker and loads the saved barrage
                // line so it opens on the stored choice.
                updateControlBars(false)
                binding.barrageLineLayout.let {
                    it.reset()
                    it.setBarrageLine(DataStoreProperty.getBarrageLine())
                }
            }

            override fun onClickBarrageSwitchBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickBarrageSwitchBtn()V", duration = 300L)) return
                danmakuControlListener?.onBarrageSwitch()
                // The listener is told first, then the switch icon is refreshed from the state the
                // base class keeps.
                updateBarrageSwitch()
            }

            override fun onClickCatalogBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickCatalogBtn()V", duration = 800L)) {
                    return
                }
                // The catalog opens only when the play state is neither 1 nor 2; in those states
                // the tap is ignored and the bars stay up.
                if (getPlayState() != 1 && getPlayState() != 2) {
                    updateControlBars(false)
                    getOnVideoControlListener()?.onCatalogClick()
                }
            }

            override fun onClickNextBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickNextBtn()V", duration = 800L)) return
                // canSwitchLesson gates both next and previous, so switching is refused while the
                // base class reports it as unavailable.
                if (canSwitchLesson()) {
                    getOnVideoControlListener()?.onNextClick()
                }
            }

            override fun onClickPlayPauseBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickPlayPauseBtn()V", duration = 800L)) {
                    return
                }
                togglePlayPause()
            }

            override fun onClickPreBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickPreBtn()V", duration = 800L)) return
                if (canSwitchLesson()) {
                    getOnVideoControlListener()?.onPreClick()
                }
            }

            override fun onClickResolutionBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickResolutionBtn()V", duration = 800L)) return
                // Resolution can also be chosen when the player state is -1, even though play is
                // not ready then.
                if (isPlayReady() || getVideoPlayer().getPlayState() == -1) {
                    updateControlBars(false)
                    showResolutionLayout()
                }
            }

            override fun onClickSpeedBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickSpeedBtn()V", duration = 800L)) return
                if (isPlayReady()) {
                    // The toast and return come before updateControlBars, so the bars stay visible
                    // when speed is unsupported.
                    if (!getPlayer().supportSpeed()) {
                        ToastUtil.showToast("当前系统不支持倍速播放，请切换到新内核")
                        return
                    }
                    updateControlBars(false)
                    binding.speedLayout.show()
                }
            }

            override fun onClickSubtitleBtn() {
                if (ClickThrottle.isThrottled("com/dalbevel/ui/play/hdplayer/hdcontrol/HdVideoControl${'$'}initView${'$'}2onClickSubtitleBtn()V", duration = 800L)) return
                toggleSubtitle()
            }

            override fun onSeek(progress: Int, seeking: Boolean) {
                onSeekProgress(progress, seeking)
            }

            override fun onClickSubAction() {
                onSubActionClick()
            }

            override fun onProgressChanged(progress: Int) {
            }

            override fun onFullScreenChanged(fullScreen: Boolean) {
            }

        })
        // Top-bar ask taps show a wait tip when play is not ready, matching the AI icon rather
        // than the silent ask icon in onClick.
        binding.hdPlayerTopControl.setHdControlHeadListener(object : TopControlBar.Listener {
            override fun onAskClick() {
                if (isPlayReady()) {
                    getOnVideoControlListener()?.onAskClick()
                } else {
                    showTip("请稍等")
                }
            }

            // A help tap always reports false to the listener, whatever the current help state is.
            override fun onHelpClick() {
                getOnVideoControlListener()?.onHelpVisibilityChanged(false)
            }

            override fun onTeacherClick() {
                getOnVideoControlListener()?.onTeacherClick()
            }

            override fun onBackClick() {
                getOnVideoControlListener()?.onBackClick()
            }

        })
    }

    /**
     * Forwards the index and data unchanged; nothing is sent when no danmaku listener is set.
     */
    override fun sendDanmaku(index: Int, danmakuData: DanmakuData) {
        danmakuControlListener?.onSendDanmaku(index, danmakuData)
    }

    /**
     * A fun interface, so hosts can pass a lambda that takes the selected line number.
     */
    fun interface DanmakuLineChangeListener {
        fun onBarrageLineSelected(line: Int)
    }
}

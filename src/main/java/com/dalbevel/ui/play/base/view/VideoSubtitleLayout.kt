/*
 * Wraps a subtitle view and its engine, forwarding player attachment, seeking, the subtitle path
 * and listener setup to it, and layers a correction control on top. The control is driven by three
 * ObservableBooleans handed to the binding: shown, expanded and a one-time tip. Whenever the pause
 * state, controller visibility, subtitle enablement or the selected subtitle changes,
 * updateSubtitleCorrectionState recomputes them. Clicks on the control's items collapse it and
 * report the current subtitle to the ItemClickListener with code 1 or 2.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.video.ui.ItemClickListener
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.config.DataStoreProperty
import app.databinding.SubtitleItemBinding
import engine.SubtitleEngine
import app.util.Logger
import subtitle.Subtitle
import app.util2.ClickThrottle

class VideoSubtitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding: SubtitleItemBinding

    private var subtitleLayoutListener: ItemClickListener? = null

    /**
     * These two flags change only through setUserPause and setControllerHide, and each of those
     * setters recomputes the correction state straight away.
     */
    private var userPause = false

    private var controllerHide = false

    private var currentSubtitle: Subtitle? = null

    private val correctionShown = ObservableBoolean(false)
    private val correctionExpanded = ObservableBoolean(false)
    private val correctionTipVisible = ObservableBoolean(false)

    val onSubtitleLayoutListener: ItemClickListener?
        get() = subtitleLayoutListener

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.video_subtitle_layout,
            this,
            true
        )
        binding.subtitleView.setStrokeColor(Color.BLACK)
        binding.subtitleView.setStrokeWidth(3f)
        // When the engine selects a subtitle, it is displayed and the correction state is
        // recomputed. currentSubtitle is assigned only after that recomputation.
        binding.subtitleView.subtitleEngine.setOnSubtitleSelectedListener {
            binding.subtitleView.setSubtitle(it)
            updateSubtitleCorrectionState()
            currentSubtitle = it
        }
        // The three observables are bound to the layout through setFlagA, setFlagB and setFlagC,
        // so calling set() on them updates the views directly.
        binding.setFlagA(correctionShown)
        binding.setFlagB(correctionExpanded)
        binding.setFlagC(correctionTipVisible)
        binding.setClickListener(this)
    }

    fun attachPlayer(player: IVideoPlayer) {
        binding.subtitleView.setPlayer(player)
    }

    /**
     * Clears the view, the pause flag and the shown and expanded flags. controllerHide and the tip
     * flag keep their current values.
     */
    fun release() {
        binding.subtitleView.release()
        currentSubtitle = null
        userPause = false
        correctionShown.set(false)
        correctionExpanded.set(false)
    }

    fun isSubtitleEnabled(): Boolean {
        return binding.subtitleView.isSubtitleEnabled
    }

    fun setSubtitleTime(time: Long) {
        binding.subtitleView.seek(time)
    }

    val subtitle: Subtitle?
        get() = binding.subtitleView.subtitle

    val subtitleEngine: SubtitleEngine
        get() = binding.subtitleView.subtitleEngine

    // The first time the correction button appears, a tip is shown for three seconds
    private fun updateSubtitleCorrectionState() {
        Logger.debug("updateSubtitleCorrectionBt$controllerHide ")
        // The control shows only when all three conditions hold. For example, a user pause with
        // the controller hidden but subtitles disabled gives false.
        val show = userPause && controllerHide && binding.subtitleView.isSubtitleEnabled
        correctionShown.set(show)
        // Expanded can stay true only while the control is shown, so hiding the control also
        // collapses it.
        correctionExpanded.set(show && correctionExpanded.get())
        // The tip appears at most once per stored subtitleCorrectionHit flag, and only when the
        // control is shown and collapsed. The flag is saved as true immediately, so later calls
        // take the first branch. The tip is cleared 3000 ms later through this view's postDelayed.
        if (DataStoreProperty.subtitleCorrectionHit || !show || correctionExpanded.get()) {
            correctionTipVisible.set(false)
        } else {
            correctionTipVisible.set(true)
            DataStoreProperty.subtitleCorrectionHit = true
            postDelayed({
                correctionTipVisible.set(false)
            }, 3000)
        }
    }

    override fun onClick(v: View?) {
        // Clicks are throttled against this fixed key with a 1000 ms window. A throttled click, a
        // null view or an unknown id returns without any change.
        if (ClickThrottle.isThrottled("com/dalbevel/ui/play/base/view/VideoSubtitleLayoutonClick(Landroid/view/View;)V", 1000L)) return
        when (v?.id ?: return) {
            // Dismisses the tip and toggles the expanded state.
            R.id.subtitle_correction_img -> {
                correctionTipVisible.set(false)
                correctionExpanded.set(!correctionExpanded.get())
            }

            // Reports code 1 for the text option and code 2 for the voice option below. The
            // subtitle passed is the one the subtitle view currently holds, not currentSubtitle.
            // When that value is null, no callback fires.
            R.id.subtitle_correction_text -> {
                correctionExpanded.set(false)
                subtitle?.let { subtitleLayoutListener?.onItemClick(it, 1) }
            }

            R.id.subtitle_correction_voice -> {
                correctionExpanded.set(false)
                subtitle?.let { subtitleLayoutListener?.onItemClick(it, 2) }
            }
        }
    }

    fun setControllerHide(controllerHide: Boolean) {
        this.controllerHide = controllerHide
        updateSubtitleCorrectionState()
    }

    /**
     * Filter listeners are added and accumulate, whereas the load-fail and prepared listeners are
     * single fields that each call replaces.
     */
    fun setOnSubtitleFilterListener(listener: SubtitleEngine.SubtitleFilterListener) {
        binding.subtitleView.subtitleEngine.addSubtitleFilterListener(listener)
    }

    fun setOnSubtitleLayoutListener(listener: ItemClickListener?) {
        subtitleLayoutListener = listener
    }

    fun setOnSubtitleLoadFailListener(listener: SubtitleEngine.SubtitleLoadFailListener) {
        binding.subtitleView.subtitleEngine.subtitleLoadFailListener = listener
    }

    fun setSubtitleEnabled(subtitleEnabled: Boolean) {
        binding.subtitleView.setSubtitleEnabled(subtitleEnabled)
        updateSubtitleCorrectionState()
    }

    fun setOnSubtitlePreparedListener(listener: SubtitleEngine.SubtitlePreparedListener) {
        binding.subtitleView.subtitleEngine.subtitlePreparedListener = listener
    }

    fun setSubtitlePath(path: String) {
        binding.subtitleView.setSubtitlePath(path)
    }

    fun setUserPause(userPause: Boolean) {
        this.userPause = userPause
        updateSubtitleCorrectionState()
    }
}

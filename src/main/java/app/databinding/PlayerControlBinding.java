/*
 * Exposes every control of the video player overlay as final fields. These cover the speed,
 * quality, title, time and subtitle texts; the play, lock, fullscreen, volume, replay, share and
 * more icons; a SectionSeekBar and a ScrollSeekLayout with time and duration texts; percent views;
 * tip texts; and the root, menu, controls and bottom layouts. Eleven variables drive it: ten
 * ObservableBoolean flags such as playing, fullscreen, locked and loading, plus one click
 * listener. Every setter is abstract, so a concrete subclass stores each value in its protected
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.play.base.view.ScrollSeekLayout;
import com.dalbevel.ui.play.microPlayer.view.PercentConstraintLayout;
import com.dalbevel.ui.play.microPlayer.view.PercentTextView;
import com.dalbevel.ui.play.microPlayer.view.SectionSeekBar;

public abstract class PlayerControlBinding extends ViewDataBinding {

    /**
     * Takes thirty-two views, and each is assigned to exactly one final field below, so adding or
     * removing a view means changing the parameter list, the assignments and the field
     * declarations together.
     */
    protected PlayerControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StateTextView speedText, StateTextView qualityText, StateImageView replayImage,
            StateTextView nextText, StateImageView volumeImage, StateTextView titleText,
            StateTextView timeText, StateTextView subtitleText, LinearLayout controlsLayout,
            AppCompatImageView backImage, PercentConstraintLayout percentLayout,
            PercentTextView percentText, StateImageView playImage, StateImageView lockImage,
            StateImageView fullscreenImage, AppCompatImageView shareImage,
            LinearLayout bottomLayout, AppCompatTextView danmakuText, StateImageView danmakuImage,
            AppCompatImageView moreImage, AppCompatTextView sectionText, ScrollSeekLayout seekLayout,
            ConstraintLayout rootLayout, SectionSeekBar seekBar, AppCompatImageView nextImage,
            AppCompatTextView tipText, AppCompatTextView tipTextSecond,
            TextView timeTextLeft, TextView timeTextRight, TextView durationText,
            StateTextView rateText, ConstraintLayout menuLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speedText = speedText;
        this.qualityText = qualityText;
        this.replayImage = replayImage;
        this.nextText = nextText;
        this.volumeImage = volumeImage;
        this.titleText = titleText;
        this.timeText = timeText;
        this.subtitleText = subtitleText;
        this.controlsLayout = controlsLayout;
        this.backImage = backImage;
        this.percentLayout = percentLayout;
        this.percentText = percentText;
        this.playImage = playImage;
        this.lockImage = lockImage;
        this.fullscreenImage = fullscreenImage;
        this.shareImage = shareImage;
        this.bottomLayout = bottomLayout;
        this.prevSectionText = danmakuText;
        this.danmakuImage = danmakuImage;
        this.moreImage = moreImage;
        this.sectionText = sectionText;
        this.scrollSeekLayout = seekLayout;
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.nextImage = nextImage;
        this.tipText = tipText;
        this.tipTextSecond = tipTextSecond;
        this.timeTextLeft = timeTextLeft;
        this.timeTextRight = timeTextRight;
        this.durationText = durationText;
        this.rateText = rateText;
        this.menuLayout = menuLayout;
    }

    /**
     * Takes the ObservableBoolean object itself rather than a boolean, so one instance can be
     * shared and flipped elsewhere; ViewDataBinding can observe such a field and schedule a rebind
     * when it changes.
     */
    public abstract void setShowControls(ObservableBoolean showControls);

    public abstract void setLoading(ObservableBoolean loading);

    public abstract void setSubtitleOn(ObservableBoolean subtitleOn);

    public abstract void setDanmakuOn(ObservableBoolean danmakuOn);

    public abstract void setLandscape(ObservableBoolean landscape);

    /**
     * The only variable that is not observable: a new listener takes effect only through another
     * setter call, never through a change notification.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setPlaying(ObservableBoolean playing);

    public abstract void setFullscreen(ObservableBoolean fullscreen);

    public abstract void setLocked(ObservableBoolean locked);

    public abstract void setMuted(ObservableBoolean muted);

    public abstract void setSeeking(ObservableBoolean seeking);

    /**
     * The view fields from here on are final and set only in the constructor, so a binding
     * instance refers to the same views for its whole life.
     */
    public final StateTextView speedText;

    public final StateTextView qualityText;

    public final StateImageView replayImage;

    public final StateTextView nextText;

    public final StateImageView volumeImage;

    public final StateTextView titleText;

    public final StateTextView timeText;

    public final StateTextView subtitleText;

    public final LinearLayout controlsLayout;

    public final AppCompatImageView backImage;

    public final PercentConstraintLayout percentLayout;

    public final PercentTextView percentText;

    public final StateImageView playImage;

    public final StateImageView lockImage;

    public final StateImageView fullscreenImage;

    public final AppCompatImageView shareImage;

    public final LinearLayout bottomLayout;

    public final AppCompatTextView prevSectionText;

    public final StateImageView danmakuImage;

    public final AppCompatImageView moreImage;

    public final AppCompatTextView sectionText;

    /**
     * Holds the constructor's seekLayout argument under this name; seekBar below is a separate
     * SectionSeekBar view.
     */
    public final ScrollSeekLayout scrollSeekLayout;

    public final ConstraintLayout rootLayout;

    public final SectionSeekBar seekBar;

    public final AppCompatImageView nextImage;

    public final AppCompatTextView tipText;

    public final AppCompatTextView tipTextSecond;

    /**
     * timeTextLeft, timeTextRight and durationText are plain TextViews, distinct from the
     * StateTextView timeText above.
     */
    public final TextView timeTextLeft;

    public final TextView timeTextRight;

    public final TextView durationText;

    public final StateTextView rateText;

    public final ConstraintLayout menuLayout;

    /**
     * Backing fields for the ten flags. Each starts null, so code that reads one before a value is
     * stored must check for null before calling get().
     */
    protected ObservableBoolean playing;
    protected ObservableBoolean fullscreen;
    protected ObservableBoolean locked;
    protected ObservableBoolean muted;
    protected ObservableBoolean seeking;
    protected ObservableBoolean showControls;
    protected ObservableBoolean loading;
    protected ObservableBoolean landscape;
    protected ObservableBoolean subtitleOn;
    protected ObservableBoolean danmakuOn;
    /**
     * Starts null, and no getter is declared for it.
     */
    protected View.OnClickListener clickListener;
}

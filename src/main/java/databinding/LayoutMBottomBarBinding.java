package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.m_play.view.SectionSeekBar;
import com.dalbevel.ui.play.base.view.ScrollSeekLayout;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/layout_m_bottom_bar.xml, the bottom control bar of the phone micro-lesson player (PhoneMBottomControlBar).
 */
public abstract class LayoutMBottomBarBinding extends ViewDataBinding {
    protected View.OnClickListener mListener;
    protected ObservableBoolean mHeaderVisible;
    protected ObservableBoolean mBarrageVisible;
    protected ObservableBoolean mQuestionBtnVisible;
    protected ObservableBoolean mSeeking;
    protected ObservableBoolean mSubtitleEnabled;
    protected ObservableBoolean mBarrageSwitchVisible;
    protected ObservableBoolean mBarrageSwitchEnabled;
    protected ObservableBoolean mDanmakuInputVisible;
    protected ObservableBoolean mSubtitleShown;
    protected ObservableBoolean mSubtitleCorrectionOpen;
    public final AppCompatImageView play;
    public final SectionSeekBar seekLayout;
    public final AppCompatTextView played;
    public final AppCompatTextView all;
    public final ScrollSeekLayout scrollSeekLayout;
    public final LinearLayout seekLastSectionLayout;
    public final AppCompatImageView seekLastSectionTypeImg;
    public final AppCompatTextView seekLastSectionName;
    public final AppCompatImageView seekCurrentSectionTypeImg;
    public final AppCompatTextView seekCurrentSectionName;
    public final AppCompatImageView seekNextSectionTypeImg;
    public final AppCompatTextView seekNextSectionName;
    public final AppCompatImageView imgBarrageSwitch;
    public final AppCompatImageView imgSubtitle;
    public final StateImageView right;
    public final StateImageView btnResolution;
    public final AppCompatTextView qaText;
    public final AppCompatTextView resolution;
    public final AppCompatTextView speed;

    protected LayoutMBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView play, SectionSeekBar seekLayout, AppCompatTextView played, AppCompatTextView all, ScrollSeekLayout scrollSeekLayout, LinearLayout seekLastSectionLayout, AppCompatImageView seekLastSectionTypeImg, AppCompatTextView seekLastSectionName, AppCompatImageView seekCurrentSectionTypeImg, AppCompatTextView seekCurrentSectionName, AppCompatImageView seekNextSectionTypeImg, AppCompatTextView seekNextSectionName, AppCompatImageView imgBarrageSwitch, AppCompatImageView imgSubtitle, StateImageView right, StateImageView btnResolution, AppCompatTextView qaText, AppCompatTextView resolution, AppCompatTextView speed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.play = play;
        this.seekLayout = seekLayout;
        this.played = played;
        this.all = all;
        this.scrollSeekLayout = scrollSeekLayout;
        this.seekLastSectionLayout = seekLastSectionLayout;
        this.seekLastSectionTypeImg = seekLastSectionTypeImg;
        this.seekLastSectionName = seekLastSectionName;
        this.seekCurrentSectionTypeImg = seekCurrentSectionTypeImg;
        this.seekCurrentSectionName = seekCurrentSectionName;
        this.seekNextSectionTypeImg = seekNextSectionTypeImg;
        this.seekNextSectionName = seekNextSectionName;
        this.imgBarrageSwitch = imgBarrageSwitch;
        this.imgSubtitle = imgSubtitle;
        this.right = right;
        this.btnResolution = btnResolution;
        this.qaText = qaText;
        this.resolution = resolution;
        this.speed = speed;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }

    public abstract void setHeaderVisible(ObservableBoolean headerVisible);

    public ObservableBoolean getHeaderVisible() {
        return mHeaderVisible;
    }

    public abstract void setBarrageVisible(ObservableBoolean barrageVisible);

    public ObservableBoolean getBarrageVisible() {
        return mBarrageVisible;
    }

    public abstract void setQuestionBtnVisible(ObservableBoolean questionBtnVisible);

    public ObservableBoolean getQuestionBtnVisible() {
        return mQuestionBtnVisible;
    }

    public abstract void setSeeking(ObservableBoolean seeking);

    public ObservableBoolean getSeeking() {
        return mSeeking;
    }

    public abstract void setSubtitleEnabled(ObservableBoolean subtitleEnabled);

    public ObservableBoolean getSubtitleEnabled() {
        return mSubtitleEnabled;
    }

    public abstract void setBarrageSwitchVisible(ObservableBoolean barrageSwitchVisible);

    public ObservableBoolean getBarrageSwitchVisible() {
        return mBarrageSwitchVisible;
    }

    public abstract void setBarrageSwitchEnabled(ObservableBoolean barrageSwitchEnabled);

    public ObservableBoolean getBarrageSwitchEnabled() {
        return mBarrageSwitchEnabled;
    }

    public abstract void setDanmakuInputVisible(ObservableBoolean danmakuInputVisible);

    public ObservableBoolean getDanmakuInputVisible() {
        return mDanmakuInputVisible;
    }

    public abstract void setSubtitleShown(ObservableBoolean subtitleShown);

    public ObservableBoolean getSubtitleShown() {
        return mSubtitleShown;
    }

    public abstract void setSubtitleCorrectionOpen(ObservableBoolean subtitleCorrectionOpen);

    public ObservableBoolean getSubtitleCorrectionOpen() {
        return mSubtitleCorrectionOpen;
    }
}

/*
 * Holds the layered views of the video player as final fields: a TextureView for frames with a
 * cover view, a DanmakuView, gesture, state, subtitle, loading, volume and reply layouts, a
 * ScrollSeekLayout, a controls layout, a TransformationLayout, a tip text and a username view. No
 * binding variables are declared, so every view is reached and updated directly through these
 * fields, which never change after construction.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.bytedance.danmaku.render.engine.DanmakuView;
import com.dalbevel.ui.play.base.view.NewReplyMessageLayout;
import com.dalbevel.ui.play.base.view.ScrollSeekLayout;
import com.dalbevel.ui.play.base.view.VideoGestureLayout;
import com.dalbevel.ui.play.base.view.VideoStateLayout;
import com.dalbevel.ui.play.base.view.VideoSubtitleLayout;
import com.dalbevel.ui.play.base.view.VideoTcpLoadingLayout;
import com.dalbevel.ui.play.base.view.VideoVolumeLayout;
import com.skydoves.transformationlayout.TransformationLayout;

public abstract class PlayerLayoutBinding extends ViewDataBinding {

    protected PlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DanmakuView danmakuView, VideoGestureLayout gestureLayout,
            NewReplyMessageLayout replyLayout, ScrollSeekLayout seekLayout,
            LinearLayout controlsLayout, VideoStateLayout stateLayout,
            VideoSubtitleLayout subtitleLayout, VideoTcpLoadingLayout loadingLayout,
            TextureView textureView, TransformationLayout transformLayout,
            VideoVolumeLayout volumeLayout, AppCompatTextView tipText,
            AppCompatTextView usernameView, View coverView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.danmakuView = danmakuView;
        this.gestureLayout = gestureLayout;
        this.replyLayout = replyLayout;
        // Three arguments are stored under other names: seekLayout as scrollSeekLayout,
        // loadingLayout as tcpLoadLayout and transformLayout as transformationLayout, so code must
        // use the field names.
        this.scrollSeekLayout = seekLayout;
        this.controlsLayout = controlsLayout;
        this.stateLayout = stateLayout;
        this.subtitleLayout = subtitleLayout;
        this.tcpLoadLayout = loadingLayout;
        this.textureView = textureView;
        this.transformationLayout = transformLayout;
        this.volumeLayout = volumeLayout;
        this.tipText = tipText;
        this.usernameView = usernameView;
        this.coverView = coverView;
    }

    /**
     * The binding only holds this reference; it neither starts nor stops the view.
     */
    public final DanmakuView danmakuView;

    public final VideoGestureLayout gestureLayout;

    public final NewReplyMessageLayout replyLayout;

    public final ScrollSeekLayout scrollSeekLayout;

    public final LinearLayout controlsLayout;

    public final VideoStateLayout stateLayout;

    public final VideoSubtitleLayout subtitleLayout;

    public final VideoTcpLoadingLayout tcpLoadLayout;

    /**
     * A TextureView supplies its SurfaceTexture only once it is attached and available, so
     * playback code must wait for that before it renders frames here.
     */
    public final TextureView textureView;

    public final TransformationLayout transformationLayout;

    public final VideoVolumeLayout volumeLayout;

    public final AppCompatTextView tipText;
    /** Watermark with the user's name over the video. */
    public final AppCompatTextView usernameView;
    /** Cover shown until the first frame renders. */
    public final View coverView;
}

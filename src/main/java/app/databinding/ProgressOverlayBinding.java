/*
 * Holds three progress views, a LightProgressView, a RoundProgressView and a VolumeProgressView,
 * for a layout with no bindable variables; callers update each view directly through these fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.RoundProgressView;
import com.dalbevel.ui.play.base.view.LightProgressView;
import com.dalbevel.ui.player.widget.VolumeProgressView;

public abstract class ProgressOverlayBinding extends ViewDataBinding {

    @NonNull
    public final LightProgressView lightProgress;

    @NonNull
    public final RoundProgressView roundProgress;

    @NonNull
    public final VolumeProgressView volumeProgress;

    /**
     * Stores the three views as passed; the fields are final, so they stay tied to this layout
     * instance.
     */
    protected ProgressOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LightProgressView lightProgress, RoundProgressView roundProgress,
                                     VolumeProgressView volumeProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lightProgress = lightProgress;
        this.roundProgress = roundProgress;
        this.volumeProgress = volumeProgress;
    }
}

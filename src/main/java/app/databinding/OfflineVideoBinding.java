/*
 * Holds the two parts of an offline video screen, a CatalogLayout and a VideoControl, as public
 * final fields. It declares no layout variables, so callers drive both views directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.offline.CatalogLayout;
import com.dalbevel.ui.offline.VideoControl;

public abstract class OfflineVideoBinding extends ViewDataBinding {
    public final CatalogLayout catalog;

    public final VideoControl videoControl;

    protected OfflineVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CatalogLayout catalog, VideoControl videoControl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalog = catalog;
        this.videoControl = videoControl;
    }
}

/*
 * Gives typed access to the views of a scanning screen: a SurfaceView, a ViewfinderView, a
 * StatusBarView and a HeadLayout, together with a root ConstraintLayout. The constructor assigns
 * each final field once, after passing the binding component, root and slot count up to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.HeadLayout;
import com.zenvaro.zxing.view.ViewfinderView;
import com.zenvaro.widget.StatusBarView;

public abstract class ScanBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final SurfaceView surfaceView;
    public final StatusBarView statusBarView;
    public final HeadLayout headLayoutView;
    public final ViewfinderView viewfinderView;

    /**
     * Arguments are matched to fields by name, so callers must follow this exact parameter order.
     */
    protected ScanBinding(Object _bindingComponent, View _root, int _localFieldCount,ConstraintLayout rootLayout, SurfaceView surfaceView, StatusBarView statusBarView, HeadLayout headLayoutView, ViewfinderView viewfinderView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.surfaceView = surfaceView;
        this.statusBarView = statusBarView;
        this.headLayoutView = headLayoutView;
        this.viewfinderView = viewfinderView;
    }


}

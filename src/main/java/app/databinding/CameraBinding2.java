/*
 * Holds the views of a camera screen so callers can reach them without id lookups: a CameraX
 * PreviewView, a focus indicator, four mask views (one per side), a control layout and group, and
 * the shutter, gallery, switch and back controls. It also keeps two bound variables, a focus flag
 * and one shared click listener. Subclasses implement the two abstract setters. This class only
 * stores the views and returns the stored variables through its getters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.dalbevel.ui.camera.FocusImageView;

public abstract class CameraBinding2 extends ViewDataBinding {

    /**
     * Each view field is final and is set once in the constructor.
     */
    public final StateImageView backButton;
    public final ConstraintLayout controlLayout;
    public final FocusImageView focusView;
    public final View topMask;
    public final View bottomMask;
    public final View leftMask;
    public final View rightMask;
    /**
     * A ConstraintLayout Group changes visibility and elevation for all the views it references
     * together, so hiding it hides every control it lists.
     */
    public final Group controlGroup;
    public final View shutterBackground;
    public final AppCompatImageButton galleryButton;
    public final View shutterView;
    public final AppCompatImageButton switchButton;
    public final PreviewView previewView;

    /**
     * This class never writes either variable, so both stay null until a subclass stores a value.
     */
    protected Boolean focusEnabled;
    protected View.OnClickListener clickListener;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it. Each view argument is stored in the field of the same name.
     */
    protected CameraBinding2(Object bindingComponent, View view,
                             int localFieldCount,
                             StateImageView backButton,
                             ConstraintLayout controlLayout,
                             FocusImageView focusView,
                             View topMask,
                             View bottomMask,
                             View leftMask,
                             View rightMask,
                             Group controlGroup,
                             View shutterBackground,
                             AppCompatImageButton galleryButton,
                             View shutterView,
                             AppCompatImageButton switchButton,
                             PreviewView previewView) {
        super(bindingComponent, view, localFieldCount);
        this.backButton = backButton;
        this.controlLayout = controlLayout;
        this.focusView = focusView;
        this.topMask = topMask;
        this.bottomMask = bottomMask;
        this.leftMask = leftMask;
        this.rightMask = rightMask;
        this.controlGroup = controlGroup;
        this.shutterBackground = shutterBackground;
        this.galleryButton = galleryButton;
        this.shutterView = shutterView;
        this.switchButton = switchButton;
        this.previewView = previewView;
    }

    /**
     * Abstract here; the concrete binding decides how the flag reaches the views.
     */
    public abstract void setFocusEnabled(Boolean focusEnabled);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public Boolean getFocusEnabled() {
        // Returns the boxed value unchanged, so callers must handle null rather than treat it as
        // false.
        return focusEnabled;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}

/*
 * Keeps an expandable view's expanded flag and component id hint, round-trips both through a
 * Bundle, and on restoring an expanded state tells a CoordinatorLayout parent that the view
 * changed, so dependent views can react.
 */
package app.ui.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableViewHelper {

    private final View view;
    private boolean expanded = false;
    private int expandedComponentIdHint = 0;

    public ExpandableViewHelper(ExpandableWidget forwardingView) {
        // The widget must also be a View, or this cast throws ClassCastException.
        this.view = (View) forwardingView;
    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void restoreState(Bundle bundle) {
        // The defaults false and 0 apply when the keys are absent; the key names must match those
        // written by saveState.
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        if (expanded) {
            notifyCoordinator();
        }
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return state;
    }

    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }

    private void notifyCoordinator() {
        ViewParent parent = view.getParent();
        // Nothing happens for any other parent type, or when the view has no parent yet.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

}

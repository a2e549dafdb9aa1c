/*
 * Holds the views of a list screen: a RecyclerView inside a SmartRefreshLayout, a back button, a
 * title, a content layout, and two StateConstraintLayouts for the state and footer areas. It
 * declares one bound variable, refreshEnabled, whose abstract setter the concrete binding
 * implements. The constructor copies each view into its final field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding5 extends ViewDataBinding {

    public final AppCompatImageView backButton;
    public final ConstraintLayout contentLayout;
    public final StateConstraintLayout stateLayout;
    public final AppCompatTextView titleText;
    public final RecyclerView recyclerView;
    /**
     * The refresh layout wraps the RecyclerView and runs pull-to-refresh gestures; whether
     * refreshing is allowed is left to the refreshEnabled binding.
     */
    public final SmartRefreshLayout refreshLayout;
    public final StateConstraintLayout footerLayout;

    /**
     * Boxed, so it can be null. This class never writes it, so it stays null until a subclass
     * stores a value.
     */
    protected Boolean refreshEnabled;

    protected RefreshListBinding5(Object bindingComponent, View view,
                                int localFieldCount,
                                AppCompatImageView backButton,
                                ConstraintLayout contentLayout,
                                StateConstraintLayout stateLayout,
                                AppCompatTextView titleText,
                                RecyclerView recyclerView,
                                SmartRefreshLayout refreshLayout,
                                StateConstraintLayout footerLayout) {
        super(bindingComponent, view, localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.stateLayout = stateLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.footerLayout = footerLayout;
    }

    /**
     * Abstract; the concrete binding decides how the flag is applied to the views.
     */
    public abstract void setRefreshEnabled(Boolean refreshEnabled);
}

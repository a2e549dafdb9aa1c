/*
 * Holds final references to a back image, a recycler view, a root layout and a title text. It also
 * declares a click-handler variable that each concrete subclass must accept through
 * setClickHandler.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.MaxRecyclerView;

public abstract class RecyclerBinding4 extends ViewDataBinding{
    /**
     * The constructor does not set this field. It stays null until assigned, and it is protected
     * so subclasses can read and replace it.
     */
    protected View.OnClickListener mClickHandler;
    public final AppCompatImageView backImage;
    public final MaxRecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleText;
    /**
     * _localFieldCount is the number of observable slots handed to ViewDataBinding; the four views
     * are assigned in parameter order.
     */
    protected RecyclerBinding4(Object _bindingComponent, View _root, int _localFieldCount ,AppCompatImageView backImage, MaxRecyclerView recyclerView, ConstraintLayout rootLayout, AppCompatTextView titleText
                               ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    /**
     * Abstract, so a concrete subclass decides how the handler reaches its views.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);



}

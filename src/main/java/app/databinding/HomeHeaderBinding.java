/*
 * Holds the views of a home screen header: avatar, back and arrow icons, title and subtitle texts,
 * an action label, a state-aware panel, a status bar view, a list and three constraint containers.
 * All views are assigned by constructor position. Three protected inputs (a selected flag, a
 * colour value and a click listener) are declared, but this class has no setters for them, so a
 * subclass is the only code that can fill them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;
import com.zenvaro.widget.StatusBarView;

public abstract class HomeHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final StateTextView actionText;

    @NonNull
    public final StateConstraintLayout panelLayout;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final RecyclerView listView;

    /**
     * Boxed Boolean rather than boolean, so it can be null as well as true or false; it stays null
     * until a subclass assigns it.
     */
    protected Boolean selected;

    /**
     * Boxed Integer, null until assigned, so code reading it must handle null before unboxing.
     */
    protected Integer colorValue;

    protected View.OnClickListener clickListener;

    /**
     * The three ConstraintLayout parameters sit at different positions and map to headerLayout,
     * infoLayout and bottomLayout in that order; swapping them compiles but binds the wrong
     * container.
     */
    protected HomeHeaderBinding(Object object, View view, int i, ShapeableImageView shapeableImageView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, StateTextView stateTextView, StateConstraintLayout stateConstraintLayout, StatusBarView statusBarView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView2, RecyclerView recyclerView) {
        super(object, view, i);
            
        this.avatarImage = shapeableImageView;
        this.backImage = appCompatImageView;
        this.headerLayout = constraintLayout;
        this.titleText = appCompatTextView;
        this.actionText = stateTextView;
        this.panelLayout = stateConstraintLayout;
        this.statusBar = statusBarView;
        this.infoLayout = constraintLayout2;
        this.bottomLayout = constraintLayout3;
        this.arrowImage = appCompatImageView2;
        this.subtitleText = appCompatTextView2;
        this.listView = recyclerView;
    }
}

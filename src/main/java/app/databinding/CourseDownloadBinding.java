/*
 * Holds the views of a course download screen: a head layout, a MotionLayout, a RecyclerView,
 * count, delete and tip texts, dividers and a Barrier. It also declares two bound variables, a
 * DownloadViewModel and a click listener. The constructor only copies each view argument into its
 * final field. How the variables reach the views is left to subclasses through the two abstract
 * setters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.download.DownloadViewModel;

public abstract class CourseDownloadBinding extends ViewDataBinding {

    /**
     * A Barrier is a ConstraintLayout helper placed at the far edge of the views it references, so
     * views constrained to it move as those views change size.
     */
    public final Barrier barrier;
    public final StateTextView deleteText;
    public final StateHeadLayout headLayout;
    public final View divider;
    /**
     * A MotionLayout animates between constraint sets defined in its scene, so the positions of
     * its children can change at run time.
     */
    public final MotionLayout motionLayout;
    public final View horizontalLine;
    public final StateImageView stateImage;
    public final AppCompatTextView titleText;
    public final RecyclerView recyclerView;
    public final AppCompatImageView iconImage;
    public final StateTextView countText;
    public final AppCompatTextView tipText;
    public final View bottomDivider;

    /**
     * Protected so a concrete subclass can store and read them. This class never writes them, so
     * both start null.
     */
    protected DownloadViewModel viewModel;
    protected View.OnClickListener clickListener;

    /**
     * Each argument is stored in the field of the same name. localFieldCount is handed to
     * ViewDataBinding to size its table of observed fields.
     */
    protected CourseDownloadBinding(Object bindingComponent, View view,
                                    int localFieldCount,
                                    Barrier barrier,
                                    StateTextView deleteText,
                                    StateHeadLayout headLayout,
                                    View divider,
                                    MotionLayout motionLayout,
                                    View horizontalLine,
                                    StateImageView stateImage,
                                    AppCompatTextView titleText,
                                    RecyclerView recyclerView,
                                    AppCompatImageView iconImage,
                                    StateTextView countText,
                                    AppCompatTextView tipText,
                                    View bottomDivider) {
        super(bindingComponent, view, localFieldCount);
        this.barrier = barrier;
        this.deleteText = deleteText;
        this.headLayout = headLayout;
        this.divider = divider;
        this.motionLayout = motionLayout;
        this.horizontalLine = horizontalLine;
        this.stateImage = stateImage;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.iconImage = iconImage;
        this.countText = countText;
        this.tipText = tipText;
        this.bottomDivider = bottomDivider;
    }

    /**
     * The concrete binding chooses which values of the view model it observes.
     */
    public abstract void setViewModel(DownloadViewModel viewModel);

    /**
     * Takes one listener for the whole layout rather than one per view.
     */
    public abstract void setClickListener(View.OnClickListener listener);
}

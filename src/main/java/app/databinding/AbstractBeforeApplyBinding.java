/*
 * Holds final references to the views of one layout and declares two bindable variables: a click
 * listener and a BeforeApplyViewModel. A concrete subclass locates the views and passes them into
 * the protected constructor. It also implements the two abstract setters. Those setters decide how
 * a new value is stored in the protected fields and when views are refreshed.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.ui.courseplan.info.apply.BeforeApplyViewModel;

public abstract class AbstractBeforeApplyBinding extends ViewDataBinding {



    public final AppCompatTextView actionText;

    public final Barrier barrierBottom;

    public final Barrier barrierTop;

    public final ShapeableImageView avatarImage;




    public final ConstraintLayout contentLayout;






    public final AppCompatTextView descriptionText;




    public final LinearLayout listContainer;

    public final AppCompatTextView dateText;




    public final AppCompatTextView nameText;

    public final RecyclerView recyclerView;

    public final AppCompatTextView statusText;

    public final AppCompatTextView submitText;

    public final StateHeadLayout stateHeader;




    public final AppCompatTextView timeText;

    public final AppCompatTextView titleText;




    public final Guideline guideline;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout headerLayout;

    public final AppCompatTextView priceText;





    /**
     * Views are taken by position, and the parameter order differs from the field declaration
     * order. A subclass must pass views in this parameter order. Swapping two arguments of the
     * same type, such as the many AppCompatTextView ones, still compiles but stores the wrong view
     * under a field.
     */
    protected AbstractBeforeApplyBinding(Object bindingComponent, View root, int localFieldCount
            , Barrier barrierTop

            , Barrier barrierBottom

            , AppCompatTextView titleText

            , ConstraintLayout contentLayout

            , AppCompatTextView descriptionText

            , AppCompatTextView priceText

            , Guideline guideline

            , ConstraintLayout headerLayout

            , StateHeadLayout stateHeader

            , AppCompatTextView nameText

            , AppCompatTextView dateText

            , AppCompatTextView timeText

            , AppCompatTextView statusText

            , ConstraintLayout footerLayout

            , AppCompatTextView actionText

            , LinearLayout listContainer

            , ShapeableImageView avatarImage

            , RecyclerView recyclerView

            , AppCompatTextView submitText

    ) {
        // The binding component, root view and number of observed local fields go to
        // ViewDataBinding before any view reference is stored.
        super(bindingComponent, root, localFieldCount);
        this.actionText = actionText;


        this.barrierBottom = barrierBottom;

        this.barrierTop = barrierTop;

        this.avatarImage = avatarImage;




        this.contentLayout = contentLayout;







        this.descriptionText = descriptionText;




        this.listContainer = listContainer;

        this.dateText = dateText;




        this.nameText = nameText;

        this.recyclerView = recyclerView;

        this.statusText = statusText;

        this.submitText = submitText;

        this.stateHeader = stateHeader;




        this.timeText = timeText;

        this.titleText = titleText;




        this.guideline = guideline;

        this.footerLayout = footerLayout;

        this.headerLayout = headerLayout;

        this.priceText = priceText;





    }



    /**
     * Abstract, so each concrete binding supplies its own handling of the listener, including
     * whether and when views are rebound.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);


    /**
     * Current listener for subclass binding code; it stays null until a listener is set.
     */
    protected View.OnClickListener clickListener;

    /**
     * Abstract like the listener setter; the concrete binding decides what setting the view model
     * refreshes.
     */
    public abstract void setViewModel(BeforeApplyViewModel viewModel);


    /**
     * Current view model for subclass binding code; it stays null until one is set.
     */
    protected BeforeApplyViewModel viewModel;


}

/*
 * Holds references to the views of a header layout with no bound variables. The views are an
 * avatar image, name, sub, title, time, status and action texts, a head layout, content and footer
 * ConstraintLayouts, an icon, a RecyclerView and a Guideline. The constructor copies each argument
 * into the final field of the same name, and callers work with the views directly.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateHeadLayout;

public abstract class ProfileHeaderBinding2 extends ViewDataBinding {

    /**
     * A Guideline draws nothing; it only gives other views a line to constrain to.
     */
    public final Guideline guideline;
    public final StateHeadLayout headLayout;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView titleText;
    /**
     * A ShapeableImageView clips its image to the shape from its ShapeAppearanceModel, so corner
     * or circle styling comes from that model rather than from the bitmap.
     */
    public final ShapeableImageView avatarImage;
    public final AppCompatTextView nameText;
    public final AppCompatTextView subText;
    public final ConstraintLayout footerLayout;
    public final AppCompatImageView iconImage;
    /**
     * Only the RecyclerView itself is held here; its adapter and layout manager must be set by the
     * caller.
     */
    public final RecyclerView recyclerView;
    public final AppCompatTextView timeText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView actionText;

    /**
     * Arguments follow the field order; localFieldCount is handed to ViewDataBinding to size its
     * table of observed fields.
     */
    protected ProfileHeaderBinding2(Object bindingComponent, View view,
                                    int localFieldCount,
                                    Guideline guideline,
                                    StateHeadLayout headLayout,
                                    ConstraintLayout contentLayout,
                                    AppCompatTextView titleText,
                                    ShapeableImageView avatarImage,
                                    AppCompatTextView nameText,
                                    AppCompatTextView subText,
                                    ConstraintLayout footerLayout,
                                    AppCompatImageView iconImage,
                                    RecyclerView recyclerView,
                                    AppCompatTextView timeText,
                                    AppCompatTextView statusText,
                                    AppCompatTextView actionText) {
        super(bindingComponent, view, localFieldCount);
        this.guideline = guideline;
        this.headLayout = headLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subText = subText;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.timeText = timeText;
        this.statusText = statusText;
        this.actionText = actionText;
    }
}

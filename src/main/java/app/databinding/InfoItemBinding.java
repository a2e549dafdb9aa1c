/*
 * Holds the views of one info row: start and end texts placed around a Guideline, an icon, a
 * description text and the row's ConstraintLayout. It declares no variables; the constructor
 * copies each view into its final field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;

public abstract class InfoItemBinding extends ViewDataBinding {

    public final AppCompatTextView startText;
    public final AppCompatTextView endText;
    /**
     * A Guideline draws nothing; it only gives other views in the ConstraintLayout a line to
     * constrain to.
     */
    public final Guideline centerGuide;
    public final ConstraintLayout rootLayout;
    public final StateImageView iconImage;
    public final AppCompatTextView descText;

    protected InfoItemBinding(Object bindingComponent, View view,
                              int localFieldCount,
                              AppCompatTextView startText,
                              AppCompatTextView endText,
                              Guideline centerGuide,
                              ConstraintLayout rootLayout,
                              StateImageView iconImage,
                              AppCompatTextView descText) {
        // Each view argument is stored in the field of the same name.
        super(bindingComponent, view, localFieldCount);
        this.startText = startText;
        this.endText = endText;
        this.centerGuide = centerGuide;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.descText = descText;
    }
}

/*
 * Holds typed references to one layout's two icons, six text views and three Guidelines in public
 * final fields. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores each argument in the field of the same name, leaving all binding
 * logic to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding extends ViewDataBinding {

    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatTextView versionNameText;
    /**
     * A ConstraintLayout Guideline draws nothing; it only gives other views a line to constrain
     * against.
     */
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;
    public final Guideline thirdGuideline;
    public final AppCompatTextView cancelButton;
    public final AppCompatTextView updateInfoText;
    public final AppCompatTextView updateButton;
    public final AppCompatTextView errorText;

    /**
     * Arguments are positional in the same order as the field declarations, so a subclass passing
     * views must keep that order.
     */
    protected GuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView firstIcon
            , AppCompatImageView secondIcon
            , AppCompatTextView versionNameText
            , Guideline firstGuideline
            , Guideline secondGuideline
            , Guideline thirdGuideline
            , AppCompatTextView cancelButton
            , AppCompatTextView updateInfoText
            , AppCompatTextView updateButton
            , AppCompatTextView errorText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.versionNameText = versionNameText;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.thirdGuideline = thirdGuideline;
        this.cancelButton = cancelButton;
        this.updateInfoText = updateInfoText;
        this.updateButton = updateButton;
        this.errorText = errorText;
    }

}

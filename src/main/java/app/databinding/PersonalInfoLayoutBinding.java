/*
 * Abstract base for a personal-info layout binding. It keeps twelve views as public final fields
 * and declares setters for a view model and a click listener, which subclasses implement. The
 * constructor forwards the component, the root and the observed-field count to ViewDataBinding,
 * then copies each view into its field. Callers then reach the views directly and supply data only
 * through the setters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.ui.userinfo.PersonalInfoViewModel;

public abstract class PersonalInfoLayoutBinding extends ViewDataBinding {
    public final AppCompatImageView avatarImageView, arrowImageView;
    public final AppCompatTextView introTextView, titleTextView;
    public final StateHeadLayout headLayout;
    public final AppCompatTextView nameLabelTextView,nickLabelTextView,noteTextView,phoneTextView, emailTextView, sexTextView;
    public final AppCompatImageView sexImageView;

    /**
     * Holds the values that the subclass setters store, for use in their binding passes.
     */
    protected PersonalInfoViewModel viewModel;
    protected View.OnClickListener clickListener;

    /**
     * Parameters follow their own order, unlike the field declarations, so a subclass must match
     * it exactly. Avatar, title, sex image and sex text come first; intro, phone and email come
     * last.
     */
    protected PersonalInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView avatarImageView, AppCompatTextView titleTextView,
                                        AppCompatImageView sexImageView,AppCompatTextView sexTextView,StateHeadLayout headLayout,AppCompatTextView nameLabelTextView,
                                        AppCompatTextView nickLabelTextView,AppCompatImageView arrowImageView, AppCompatTextView noteTextView,
                                        AppCompatTextView introTextView,AppCompatTextView phoneTextView, AppCompatTextView emailTextView) {
        // Must run before any field is assigned, so the base class knows the root and how many
        // observable slots to allocate.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImageView = avatarImageView;
        this.titleTextView = titleTextView;
        this.headLayout = headLayout;
        this.sexImageView = sexImageView;
        this.sexTextView = sexTextView;
        this.arrowImageView= arrowImageView;
        this.nameLabelTextView= nameLabelTextView;
        this.nickLabelTextView= nickLabelTextView;
        this.noteTextView = noteTextView;
        this.introTextView= introTextView;
        this.phoneTextView= phoneTextView;
        this.emailTextView= emailTextView;
    }

    public abstract void setViewModel(PersonalInfoViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);
}

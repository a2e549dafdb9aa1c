/*
 * Abstract binding that exposes 45 views of one layout as public final fields and one bindable
 * variable, an ObservableBoolean set through the abstract setExpanded. The constructor passes the
 * component, root and local field count to ViewDataBinding. It then copies every view argument
 * into the field of the same name, so argument order is the only link between a position and a
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.ExpandableLayout;
import com.zenvaro.widget.ShSwitchView;
import com.zenvaro.widget.StateHeadLayout;

public abstract class SettingsBinding3 extends ViewDataBinding {


    /**
     * This is a separate constructor argument from the root passed to ViewDataBinding, and the two
     * are stored independently.
     */
    public final View rootView;


    public final AppCompatTextView titleText;


    public final AppCompatImageView arrowIcon;


    public final AppCompatTextView subtitleText;


    public final AppCompatTextView valueText;


    public final AppCompatImageView expandIcon;


    public final AppCompatTextView hintText;


    public final AppCompatTextView descText;


    public final ConstraintLayout headerLayout;


    public final AppCompatImageView checkIcon;


    public final AppCompatTextView actionText;


    public final AppCompatTextView cancelText;


    public final ExpandableLayout contentLayout;


    /**
     * This is the same StateHeadLayout type that several other bindings in this package hold.
     */
    public final StateHeadLayout headLayout;


    /**
     * The divider fields here and below are typed as plain View, so only View methods such as
     * setVisibility are available without a cast.
     */
    public final View dividerTop;


    public final View dividerBottom;


    public final View dividerLeft;


    public final View dividerRight;


    public final View dividerMiddle;


    public final ConstraintLayout bodyLayout;


    public final AppCompatTextView itemTitle;


    public final AppCompatImageView itemIcon;


    public final AppCompatTextView itemText;


    public final AppCompatImageView itemArrow;


    public final AppCompatTextView itemSubtitle;


    public final View itemDivider;


    public final View sectionDividerA;


    public final View sectionDividerB;


    public final ConstraintLayout sectionLayout;


    public final AppCompatImageView sectionIcon;


    public final AppCompatTextView sectionTitle;


    public final AppCompatTextView sectionSubtitle;


    public final AppCompatTextView sectionHint;


    public final AppCompatImageView sectionArrow;


    public final AppCompatTextView sectionValue;


    /**
     * ShSwitchView is held by its own type rather than as a plain View, so its own methods can be
     * called on switchView directly.
     */
    public final ShSwitchView switchView;


    public final AppCompatImageView switchIconOn;


    public final AppCompatImageView switchIconOff;


    public final AppCompatTextView switchLabel;


    public final View footerDivider;


    public final AppCompatTextView footerText;


    public final AppCompatImageView footerIcon;


    public final AppCompatTextView footerTitle;


    public final AppCompatTextView footerSubtitle;


    public final View footerDivider2;

    /**
     * ObservableBoolean lets listeners react when its value flips. The field starts as null and
     * has no getter here, so only a subclass or code in this package can read it.
     */
    protected ObservableBoolean expanded;

    /**
     * Forty-five view parameters follow the local field count. Many share AppCompatTextView,
     * AppCompatImageView or View, so a swapped pair compiles and silently puts views in the wrong
     * fields.
     */
    protected SettingsBinding3(Object _bindingComponent, View _root,
        int _localFieldCount, View rootView
        , AppCompatTextView titleText
        , AppCompatImageView arrowIcon
        , AppCompatTextView subtitleText
        , AppCompatTextView valueText
        , AppCompatImageView expandIcon
        , AppCompatTextView hintText
        , AppCompatTextView descText
        , ConstraintLayout headerLayout
        , AppCompatImageView checkIcon
        , AppCompatTextView actionText
        , AppCompatTextView cancelText
        , ExpandableLayout contentLayout
        , StateHeadLayout headLayout
        , View dividerTop
        , View dividerBottom
        , View dividerLeft
        , View dividerRight
        , View dividerMiddle
        , ConstraintLayout bodyLayout
        , AppCompatTextView itemTitle
        , AppCompatImageView itemIcon
        , AppCompatTextView itemText
        , AppCompatImageView itemArrow
        , AppCompatTextView itemSubtitle
        , View itemDivider
        , View sectionDividerA
        , View sectionDividerB
        , ConstraintLayout sectionLayout
        , AppCompatImageView sectionIcon
        , AppCompatTextView sectionTitle
        , AppCompatTextView sectionSubtitle
        , AppCompatTextView sectionHint
        , AppCompatImageView sectionArrow
        , AppCompatTextView sectionValue
        , ShSwitchView switchView
        , AppCompatImageView switchIconOn
        , AppCompatImageView switchIconOff
        , AppCompatTextView switchLabel
        , View footerDivider
        , AppCompatTextView footerText
        , AppCompatImageView footerIcon
        , AppCompatTextView footerTitle
        , AppCompatTextView footerSubtitle
        , View footerDivider2
    ) {
        // Java requires this call to come first, so the base binding is set up with its root
        // before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.titleText = titleText;
        this.arrowIcon = arrowIcon;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.expandIcon = expandIcon;
        this.hintText = hintText;
        this.descText = descText;
        this.headerLayout = headerLayout;
        this.checkIcon = checkIcon;
        this.actionText = actionText;
        this.cancelText = cancelText;
        // contentLayout is the only ExpandableLayout this binding holds.
        this.contentLayout = contentLayout;
        this.headLayout = headLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.dividerMiddle = dividerMiddle;
        this.bodyLayout = bodyLayout;
        this.itemTitle = itemTitle;
        this.itemIcon = itemIcon;
        this.itemText = itemText;
        this.itemArrow = itemArrow;
        this.itemSubtitle = itemSubtitle;
        this.itemDivider = itemDivider;
        this.sectionDividerA = sectionDividerA;
        this.sectionDividerB = sectionDividerB;
        this.sectionLayout = sectionLayout;
        this.sectionIcon = sectionIcon;
        this.sectionTitle = sectionTitle;
        this.sectionSubtitle = sectionSubtitle;
        this.sectionHint = sectionHint;
        this.sectionArrow = sectionArrow;
        this.sectionValue = sectionValue;
        this.switchView = switchView;
        this.switchIconOn = switchIconOn;
        this.switchIconOff = switchIconOff;
        this.switchLabel = switchLabel;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        // Each assignment writes only its own final field, so their relative order has no effect.
        this.footerDivider2 = footerDivider2;
    }

    /**
     * Abstract, so this class cannot be instantiated on its own; a concrete subclass decides how a
     * new value reaches the views.
     */
    public abstract void setExpanded(androidx.databinding.ObservableBoolean expanded);

}

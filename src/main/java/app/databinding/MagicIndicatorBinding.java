/*
 * Abstract binding that holds six views, among them a ViewPager2 and a MagicIndicator, plus two
 * variables: a boxed Boolean set by setFlag and an ObservableBoolean set by setVisible. Both
 * setters are abstract, and neither variable has a getter.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.zenvaro.widget.StatusBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class MagicIndicatorBinding extends ViewDataBinding {


    public final StateImageView backItem;


    public final StateTextView courseCollection;


    public final ViewPager2 noteBookViewPager;


    public final ConstraintLayout container;


    public final StatusBarView statusBar;


    public final MagicIndicator tabLayout;

    /**
     * The setter is named setFlag while the field is flagValue; as a boxed Boolean, it may also
     * hold null.
     */
    protected Boolean flagValue;
    /**
     * Unlike the Boolean above, ObservableBoolean can notify listeners when its value changes.
     */
    protected androidx.databinding.ObservableBoolean visible;

    protected MagicIndicatorBinding(Object _bindingComponent, View _root,
        int _localFieldCount, StateImageView backItem
        , StateTextView courseCollection
        , ViewPager2 noteBookViewPager
        , ConstraintLayout container
        , StatusBarView statusBar
        , MagicIndicator tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backItem = backItem;
        this.courseCollection = courseCollection;
        this.noteBookViewPager = noteBookViewPager;
        this.container = container;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
    }

    public abstract void setFlag(java.lang.Boolean flag);

    public abstract void setVisible(androidx.databinding.ObservableBoolean visible);

}

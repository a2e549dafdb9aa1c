/*
 * Holds the views of a tablet search screen: back and clear icons, a text input, a search button,
 * three RecyclerViews, a history layout, a filter view, a state layout and a status bar. It also
 * holds a shared click listener and a PhoneSearchViewModel. A subclass implements the two setters,
 * and the getters return the stored values.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;
import com.dalbevel.ui.search.pad.PadSearchFilterView;
import com.dalbevel.ui.search.phone.PhoneSearchViewModel;
import com.zenvaro.widget.StatusBarView;

public abstract class PadSearchBinding extends ViewDataBinding {

    public final AppCompatImageView backIcon;

    public final AppCompatEditText searchInput;

    public final RecyclerView resultList;

    public final LinearLayout historyLayout;

    public final RecyclerView hotList;

    public final RecyclerView suggestList;

    public final AppCompatButton searchButton;

    public final AppCompatImageView clearIcon;

    public final PadSearchFilterView filterView;

    public final StateConstraintLayout contentLayout;

    public final StatusBarView statusBar;

    /**
     * One listener shared by the layout's clickable views. It stays null until a subclass setter
     * stores it.
     */
    protected View.OnClickListener clickListener;

    /**
     * Typed as PhoneSearchViewModel even though the binding serves the pad layout.
     */
    protected PhoneSearchViewModel viewModel;

    /**
     * resultList, hotList and suggestList are all RecyclerView. Their order in the call decides
     * which list each field points to.
     */
    protected PadSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatImageView backIcon, AppCompatEditText searchInput, RecyclerView resultList,
                               LinearLayout historyLayout, RecyclerView hotList, RecyclerView suggestList,
                               AppCompatButton searchButton, AppCompatImageView clearIcon, PadSearchFilterView filterView,
                               StateConstraintLayout contentLayout, StatusBarView statusBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.searchInput = searchInput;
        this.resultList = resultList;
        this.historyLayout = historyLayout;
        this.hotList = hotList;
        this.suggestList = suggestList;
        this.searchButton = searchButton;
        this.clearIcon = clearIcon;
        this.filterView = filterView;
        this.contentLayout = contentLayout;
        this.statusBar = statusBar;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
    /**
     * Returns the stored listener, or null before it is set.
     */
    public View.OnClickListener getClickListener() { return clickListener; }

    public abstract void setViewModel(PhoneSearchViewModel viewModel);
    /**
     * Returns the stored view model, or null before it is set.
     */
    public PhoneSearchViewModel getViewModel() { return viewModel; }
}

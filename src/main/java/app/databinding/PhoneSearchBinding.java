/*
 * Exposes a search screen's views: a back icon, a text input with a search icon and button, a
 * history list inside its own layout, a result list, another recycler view and a view stub. A view
 * model and a click listener are its inputs, each set through an abstract setter. The stub's
 * layout is not inflated with the rest, so its views exist only after the stub itself is inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;
import com.dalbevel.ui.search.phone.PhoneSearchViewModel;
import com.zenvaro.widget.StatusBarView;

public abstract class PhoneSearchBinding extends ViewDataBinding {
    public final AppCompatImageView backIconView;

    public final AppCompatEditText contentInput;

    /**
     * historyList and resultList are separate RecyclerViews. Each needs its own adapter and layout
     * manager before it shows any items.
     */
    public final RecyclerView historyList;

    public final LinearLayout historyRootLayout;

    /**
     * ViewStubProxy wraps the stub. Check isInflated before reading its inflated view or binding,
     * because both stay null until inflation.
     */
    public final ViewStubProxy viewStub;

    public final RecyclerView recyclerView;

    public final RecyclerView resultList;

    public final AppCompatButton searchButton;

    public final AppCompatImageView searchIconView;

    public final StateConstraintLayout contentLayout;

    public final StatusBarView statusBarView;

    protected View.OnClickListener mClickListener;

    protected PhoneSearchViewModel mViewModel;

    protected PhoneSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatImageView backIconView, AppCompatEditText contentInput,
                                 RecyclerView historyList, LinearLayout historyRootLayout,
                                 ViewStubProxy viewStub, RecyclerView recyclerView,
                                 RecyclerView resultList, AppCompatButton searchButton,
                                 AppCompatImageView searchIconView, StateConstraintLayout contentLayout,
                                 StatusBarView statusBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIconView = backIconView;
        this.contentInput = contentInput;
        this.historyList = historyList;
        this.historyRootLayout = historyRootLayout;
        this.viewStub = viewStub;
        this.recyclerView = recyclerView;
        this.resultList = resultList;
        this.searchButton = searchButton;
        this.searchIconView = searchIconView;
        this.contentLayout = contentLayout;
        this.statusBarView = statusBarView;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(PhoneSearchViewModel viewModel);
}

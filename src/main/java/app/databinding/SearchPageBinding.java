/*
 * Gives typed access to the views of a search page: input and buttons, history, result and filter
 * lists, a filter view, a state layout and a stub for an empty view. It also carries two bindable
 * variables, a view model and a click listener. Their getters return the stored fields, while the
 * abstract setters leave storing and applying new values to a concrete subclass.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class SearchPageBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageView backButton;

    public final androidx.appcompat.widget.AppCompatEditText searchInput;

    public final androidx.recyclerview.widget.RecyclerView historyList;

    public final android.widget.LinearLayout historyContainer;

    /**
     * This is a ViewStubProxy rather than a view, so the layout it stands for may not exist until
     * the stub is inflated.
     */
    public final androidx.databinding.ViewStubProxy emptyStub;

    public final androidx.recyclerview.widget.RecyclerView resultList;

    public final androidx.recyclerview.widget.RecyclerView filterList;

    public final androidx.appcompat.widget.AppCompatButton searchButton;

    public final androidx.appcompat.widget.AppCompatImageView clearButton;

    public final com.dalbevel.ui.search.SearchFilterView filterView;

    public final com.zenvaro.widget.StateConstraintLayout stateLayout;

    /**
     * The constructor never assigns this field, so it and getViewModel return null until a value
     * is set.
     */
    protected com.dalbevel.ui.search.SearchViewModel viewModel;

    /**
     * Like the view model, this stays null until setClickHandler is called, because the
     * constructor never assigns it.
     */
    protected android.view.View.OnClickListener clickHandler;

    /**
     * Only the first three arguments go to ViewDataBinding; every view argument after them is
     * copied into the final field of the same name.
     */
    protected SearchPageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView backButton, androidx.appcompat.widget.AppCompatEditText searchInput, androidx.recyclerview.widget.RecyclerView historyList, android.widget.LinearLayout historyContainer, androidx.databinding.ViewStubProxy emptyStub, androidx.recyclerview.widget.RecyclerView resultList, androidx.recyclerview.widget.RecyclerView filterList, androidx.appcompat.widget.AppCompatButton searchButton, androidx.appcompat.widget.AppCompatImageView clearButton, com.dalbevel.ui.search.SearchFilterView filterView, com.zenvaro.widget.StateConstraintLayout stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.searchInput = searchInput;
        this.historyList = historyList;
        this.historyContainer = historyContainer;
        this.emptyStub = emptyStub;
        this.resultList = resultList;
        this.filterList = filterList;
        this.searchButton = searchButton;
        this.clearButton = clearButton;
        this.filterView = filterView;
        this.stateLayout = stateLayout;
    }

    public abstract void setViewModel(com.dalbevel.ui.search.SearchViewModel viewModel);
    public com.dalbevel.ui.search.SearchViewModel getViewModel() { return viewModel; }

    public abstract void setClickHandler(android.view.View.OnClickListener clickHandler);
    public android.view.View.OnClickListener getClickHandler() { return clickHandler; }
}

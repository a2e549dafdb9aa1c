/*
 * Binds a layout that declares no data variables. It maps the root and six id-tagged views into
 * the fields of WebPageBinding4 and keeps only a dirty flag. The public constructor has
 * mapBindings walk the view tree once and fill an array indexed by the numbers in sViewsWithIds.
 * The private constructor then casts those entries and passes them to the superclass. Since
 * nothing is bound, a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CourseListBinding4 extends WebPageBinding4 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the six ids take slots 1 to 6 and the array size passed below is 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenvaro.jd100.R.id.statusBarView, 1);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.refreshLayout, 2);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.subjectRv, 3);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.custom_course_view_pager, 4);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.webview_stateLayout, 5);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.custom_course_apply_webview, 6);
    }


    /**
     * Starts with every bit set, so hasPendingBindings reports work before the first pass; the
     * constructor's invalidateAll then narrows it to one bit.
     */
    private long dirtyFlags = -1L;

    public CourseListBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CourseListBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

                , (com.zenvaro.webview.JDWebView) bindings[6]
                , (androidx.viewpager2.widget.ViewPager2) bindings[4]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
                , (com.zenvaro.widget.StateConstraintLayout) bindings[0]
                , (com.zenvaro.widget.StatusBarView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.zenvaro.widget.StateConstraintLayout) bindings[5])
                ;
        // Clears the mapping tag on the root view before this binding is attached to it.
        this.stateRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; any non-zero value marks a
            // pass as pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flag is the whole pass and
            // hasPendingBindings turns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Refuses every id because the layout declares no variables.
        return false;
    }
}

/*
 * Binds an AI-ask layout that has no data variables. The public constructor has mapBindings gather
 * eight view slots: the root at index 0 and the ids in sViewsWithIds at 1 to 7. The private
 * constructor then passes them to the base class in the order it expects, wrapping the ViewStub in
 * a ViewStubProxy. Rebinding is driven by mDirtyFlags: invalidateAll sets it and requests a
 * rebind, executeBindings clears it and runs whatever binding the stub has inflated, and
 * hasPendingBindings reports it. Neither setVariable nor onFieldChange accepts anything, so the
 * binding never reacts to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.dalbevel.ui.play.base.aiask.AIAskVoice;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class AiAskBinding3 extends AiAskBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; it is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;

    public AiAskBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the bindings array and must cover the root at index 0 plus every
        // index in sViewsWithIds. An id mapped to 8 without raising this count would fall outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AiAskBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0, (AIAskVoice) bindings[2], (View) bindings[5], (View) bindings[4], (View) bindings[6], (ShimmerLayout) bindings[3], (StateConstraintLayout) bindings[0], new ViewStubProxy((ViewStub) bindings[7]), (JDWebView) bindings[1]);
        this.mDirtyFlags = -1;
        // Clears the layout tag on the root, which mapBindings used to locate this view.
        this.stateLayout.setTag(null);
        // Links the stub to this binding, so a binding inflated from it later belongs to this one.
        this.viewStubProxy.setContainingBinding(this);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the stub's binding runs, so an invalidateAll that arrives
            // meanwhile sets it again and is not lost.
            this.mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so nothing is run for the stub before
        // then.
        if (this.viewStubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewStubProxy.getBinding());
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered (localFieldCount is 0).
        return false;
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each value is a slot index in the bindings array. For example, R.id.view_stub_photo maps
        // to 7, and the ViewStub found there is wrapped by the ViewStubProxy.
        sparseIntArray.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.aiAskVoice, 2);
        sViewsWithIds.put(R.id.shimmerLayout, 3);
        sViewsWithIds.put(R.id.img_head, 4);
        sViewsWithIds.put(R.id.header_title, 5);
        sViewsWithIds.put(R.id.item1, 6);
        sViewsWithIds.put(R.id.view_stub_photo, 7);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id, which tells callers that this layout declares no variable.
        return false;
    }
}

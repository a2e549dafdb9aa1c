/*
 * Binds a layout of two web views, a close image, a state layout, voice and sketch widgets, a
 * shimmer header and a photo view stub. The constructor finds fifteen views in the inflated tree,
 * hands them to the parent binding's fields and links the stub's proxy back to this binding. No
 * variables or expressions are bound here, so setVariable rejects every id. A rebind only clears
 * the dirty flag and, once the stub has been inflated, runs the stub layout's own pending
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class AiAskBinding2 extends AiAskBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to the slots mapBindings fills, here 1 to 14. Slot 0 is the root view,
        // which the constructor passes on as the state container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.pos_view, 3);
        sViewsWithIds.put(R.id.webView_fl, 4);
        sViewsWithIds.put(R.id.ai_webView_close, 5);
        sViewsWithIds.put(R.id.ai_state_Layout, 6);
        sViewsWithIds.put(R.id.aiWebView, 7);
        sViewsWithIds.put(R.id.aiAskVoice, 8);
        sViewsWithIds.put(R.id.shimmerLayout, 9);
        sViewsWithIds.put(R.id.img_head, 10);
        sViewsWithIds.put(R.id.header_title, 11);
        sViewsWithIds.put(R.id.item1, 12);
        sViewsWithIds.put(R.id.ai_ask_sketch, 13);
        sViewsWithIds.put(R.id.view_stub_photo, 14);
    }

    private long mDirtyFlags = -1;

    public AiAskBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: one more than the highest index, 14, which holds the view stub.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private AiAskBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.dalbevel.ui.play.base.aiask.AIAskSketch) bindings[13]
                , (com.dalbevel.ui.play.base.aiask.AIAskVoice) bindings[8]
                , (com.dalbevel.widget.StateFrameLayout) bindings[6]
                , (com.zenvaro.webview.JDWebView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[3]
                , (io.supercharge.shimmerlayout.ShimmerLayout) bindings[9]
                , (com.zenvaro.widget.StateConstraintLayout) bindings[0]
                , new  androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
                , (com.zenvaro.webview.JDWebView) bindings[1]
                , (android.widget.FrameLayout) bindings[4]
        );
        // Clears the binding tag on the root container once mapBindings has found the views.
        this.stateContainer.setTag(null);
        // Links the stub proxy to this binding so the proxy can use it when the stub is later
        // inflated. executeBindings reaches that inflated binding through mHolder.getBinding().
        this.mHolder.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind. This replaces the initial -1 in
        // mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag used, and any non-zero value makes hasPendingBindings report
            // true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is reset before the stub's bindings run, so an invalidateAll made during
            // this pass stays pending for the next one.
            mDirtyFlags = 0;
        }
        // the stub's layout only has a binding once it is inflated
        if (mHolder.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(mHolder.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // There are no layout variables, so every id is reported as not set.
        return false;
    }
}

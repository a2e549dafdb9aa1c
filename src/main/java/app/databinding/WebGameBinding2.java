/*
 * Binds a web game screen that has no data expressions. A root constraint layout holds a
 * JDWebView, an error state layout and a HUD view; all three are found by id and handed to the
 * superclass, and a rebind only clears a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.dalbevel.ui.play.base.webgame.WebGameHudView;

public class WebGameBinding2 extends WebGameBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The three children are unbound and located by id in slots 1 to 3. The root fills slot 0,
     * which is why the array size is 4.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.webView, 1);
        viewsWithIds.put(R.id.errorStateLayout, 2);
        viewsWithIds.put(R.id.hudView, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout4;

    private long dirtyFlags = -1L;

    public WebGameBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private WebGameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in this layout is observed, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (StateConstraintLayout) bindings[2]
            , (WebGameHudView) bindings[3]
            , (JDWebView) bindings[1]
            );
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        // The root is the only bound view, so only its lookup tag is cleared before setRootTag
        // attaches this binding to it.
        this.rootLayout4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound expressions, only the pending state is cleared
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }
}

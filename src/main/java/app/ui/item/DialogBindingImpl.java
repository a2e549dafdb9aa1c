/*
 * Binds a CustomAlertDialog.AlertModel to the alert dialog views. The public constructor finds the
 * six views by id and asks for a first bind. setModel, or setVariable with BindingIds.model,
 * registers the model for change notices and marks the binding dirty. The base class then calls
 * executeBindings, which passes each text with its colour and size through bindText.
 */
package app.ui.item;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

import app.dialog4.BindingIds;
import app.dialog4.CustomAlertDialog;

/**
 * Binding of layout dialog_common_alert: shows the AlertModel's title, message and button texts in
 * their colours; a title or button without text is hidden; a size of 0 keeps the layout's size.
 */
public class DialogBindingImpl extends DialogBinding {

    /**
     * Maps each view id to its slot in the mapped array; slots 1 to 6 match the casts in the
     * private constructor, 7 slots in all.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.body_layout, 1);
        viewsWithIds.put(R.id.content_container, 2);
        viewsWithIds.put(R.id.message_view, 3);
        viewsWithIds.put(R.id.dialog_negative, 4);
        viewsWithIds.put(R.id.dialog_positive, 5);
        viewsWithIds.put(R.id.dialog_title, 6);
    }

    private long dirtyFlags = -1L;

    public DialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewsWithIds));
    }

    private DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[1], (FrameLayout) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BindingIds.model) {
            // The value must be an AlertModel or null, or the cast throws.
            setModel((CustomAlertDialog.AlertModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(CustomAlertDialog.AlertModel model) {
        // Observes the model as field 0, so a change on it reaches onFieldChange and marks the
        // binding dirty again.
        updateRegistration(0, model);
        this.mModel = model;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) return false;
        synchronized (this) {
            dirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the model is read, so a change during the bind sets it
            // again.
            dirtyFlags = 0L;
        }
        CustomAlertDialog.AlertModel model = mModel;
        if (model == null) return;
        // The title passes no colour and size 0, so it keeps the layout's colour and size.
        bindText(titleView, model.getTitle(), null, 0f);
        bindText(messageView, model.getMessage(), model.getMessageColor(), model.getMessageSize());
        bindText(positiveButton, model.getPositiveText(), model.getPositiveColor(), model.getPositiveSize());
        bindText(negativeButton, model.getNegativeText(), model.getNegativeColor(), model.getNegativeSize());
    }

    private static void bindText(TextView view, CharSequence text, Integer color, float size) {
        view.setText(text);
        // Null or empty text hides the view, the message included; a later non-empty text shows it
        // again.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (color != null) view.setTextColor(color);
        // The size is in pixels, so 42f gives 42 px whatever the density; a size of 0 or less, or
        // a null colour, leaves the view's size or colour as it was.
        if (size > 0f) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}

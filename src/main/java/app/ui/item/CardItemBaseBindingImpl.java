/*
 * Binds a DialogViewModel to the custom dialog views and sends every button click to one listener.
 * The public constructor finds the views by id, hands them to the base class and asks for a first
 * bind. setState registers the state for change notices and marks the binding dirty, and the base
 * class then calls executeBindings, which copies the state's texts into the views. dirtyFlags is
 * shared by these steps and is only touched under this object's lock.
 */
package app.ui.item;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

import app.dialog4.DialogViewModel;

/**
 * Binding of layout dialog_common_custom (CustomDialog.Builder2): shows the state's title, message
 * and the three button texts (positive in messageText, negative in leadingText, neutral in
 * hintText, as Builder2 stores them) and sends every button's click to the click listener.
 */
public class CardItemBaseBindingImpl extends CardItemBaseBinding {

    /**
     * Maps each view id to its slot in the array mapBindings fills; slots 1 to 12 match the
     * indexes the private constructor casts, 13 slots in all.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.background_view, 1);
        viewsWithIds.put(R.id.content_layout, 2);
        viewsWithIds.put(R.id.custom_view_container, 3);
        viewsWithIds.put(R.id.dialog_icon, 4);
        viewsWithIds.put(R.id.message_text, 5);
        viewsWithIds.put(R.id.dialog_negative, 6);
        viewsWithIds.put(R.id.dialog_neutral, 7);
        viewsWithIds.put(R.id.dialog_positive, 8);
        viewsWithIds.put(R.id.dialog_title, 9);
        viewsWithIds.put(R.id.dialog_cancel, 10);
        viewsWithIds.put(R.id.dialog_check_box, 11);
        viewsWithIds.put(R.id.dialog_check_label, 12);
    }

    private final View[] clickViews;
    /**
     * It stays -1 until the constructor's invalidateAll sets it to 1. Any nonzero value means a
     * rebind is pending, and executeBindings sets it back to 0.
     */
    private long dirtyFlags = -1L;

    public CardItemBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewsWithIds));
    }

    private CardItemBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (View) bindings[1], (LinearLayout) bindings[2],
                (FrameLayout) bindings[3], (ImageView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
        clickViews = new View[]{positiveButton, negativeButton, neutralButton,
                (View) bindings[10], (View) bindings[11], (View) bindings[12]};
        // Clears the layout's tag and stores this binding as the root's tag, so the binding can be
        // found again from its root view.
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
        // No variable is taken by id, so the state and listener can be set only through their own
        // setters.
        return false;
    }

    @Override
    public void setState(DialogViewModel state) {
        // Observes the state as field 0, so a change on it comes back through onFieldChange.
        updateRegistration(0, state);
        this.mState = state;
        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        // A view whose id the layout lacks stays null in the mapped array and is skipped.
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the state, is observed; returning true makes the base class ask for a
        // rebind.
        if (localFieldId != 0) return false;
        synchronized (this) {
            dirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the state is read, so a change that arrives during the
            // bind marks the binding dirty again.
            dirtyFlags = 0L;
        }
        DialogViewModel state = mState;
        // Without a state the views keep the text the layout gave them.
        if (state == null) return;
        titleText.setText(state.getTitle());
        messageText.setText(state.getMessage());
        positiveButton.setText(state.getMessageText());
        negativeButton.setText(state.getLeadingText());
        neutralButton.setText(state.getHintText());
    }
}

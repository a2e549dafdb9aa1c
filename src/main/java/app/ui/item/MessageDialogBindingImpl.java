/*
 * Binds a DialogViewModel to the message dialog views and sends clicks to a
 * MessageDialog.Builder2. The public constructor finds twelve views by id, passes eight to the
 * base class under their letter names and keeps the message view and check box itself.
 * setViewModel, or setVariable with BindingIds.viewModel, registers the model and marks the
 * binding dirty, after which the base class calls executeBindings. setBuilder acts at once on the
 * click listeners and asks for no rebind, since executeBindings never reads the builder.
 */
package app.ui.item;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

import app.dialog4.BindingIds;
import app.dialog4.DialogViewModel;
import app.dialog4.MessageDialog;

/**
 * Binding of layout dialog_common_message (MessageDialog.Builder2): shows the view model's title in
 * its size and colour, the message, and the three button texts (positive in messageText, negative in
 * leadingText, neutral in hintText, as the dialog builders store them; an empty negative or neutral
 * button is hidden), and sends every button's click to the builder.
 */
public class MessageDialogBindingImpl extends MessageDialogBinding {

    /**
     * Maps each view id to its slot in the mapped array, 13 slots in all; the constructor reads
     * slots 1 to 12.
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

    private final TextView messageView;
    private final ImageView checkBox;
    private final View[] clickViews;
    /**
     * It stays -1 until the constructor's invalidateAll sets it to 1, and any nonzero value means
     * a rebind is pending.
     */
    private long dirtyFlags = -1L;

    public MessageDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewsWithIds));
    }

    private MessageDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base fields out of id order: 8 positive, 6 negative, 7 neutral, 1
        // background, 3 container, 2 content, 9 title, 4 icon.
        super(bindingComponent, root, 1, (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[7],
                (View) bindings[1], (FrameLayout) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[9],
                (ImageView) bindings[4]);
        messageView = (TextView) bindings[5];
        checkBox = (ImageView) bindings[11];
        // The three buttons, the cancel view, the check box and the check label all get the
        // builder as their click listener.
        clickViews = new View[]{B, C, D, (View) bindings[10], checkBox, (View) bindings[12]};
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
        if (variableId == BindingIds.viewModel) {
            // The value must be a DialogViewModel or null, or the cast throws, and the builder
            // branch below has the same rule.
            setViewModel((DialogViewModel) variable);
            return true;
        }
        if (variableId == BindingIds.builder) {
            setBuilder((MessageDialog.Builder2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DialogViewModel viewModel) {
        // Observes the model as field 0; a change on it reaches onFieldChange, which marks the
        // binding dirty and asks for a rebind.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void setBuilder(MessageDialog.Builder2 builder) {
        this.mBuilder = builder;
        for (View v : clickViews) {
            // Views the layout lacks are null and skipped, and a null builder clears each
            // listener.
            if (v != null) v.setOnClickListener(builder);
        }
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
        DialogViewModel model = mViewModel;
        // Without a model the views keep the layout's content.
        if (model == null) return;
        K.setText(model.getTitle());
        K.setVisibility(TextUtils.isEmpty(model.getTitle()) ? View.GONE : View.VISIBLE);
        // The title size comes from getHeaderMargin, read as pixels: 48f gives 48 px at any
        // density.
        K.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.getHeaderMargin());
        K.setTextColor(model.getMessageTextColor());
        messageView.setText(model.getMessage());
        messageView.setVisibility(TextUtils.isEmpty(model.getMessage()) ? View.GONE : View.VISIBLE);
        B.setText(model.getMessageText());
        // The positive button is never hidden, unlike the negative and neutral ones below.
        B.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.getButtonTextSize());
        B.setTextColor(model.getButtonTextColor());
        B.setBackgroundColor(model.getPositiveBackgroundColor());
        C.setText(model.getLeadingText());
        C.setTextColor(model.getNegativeTextColor());
        C.setVisibility(TextUtils.isEmpty(model.getLeadingText()) ? View.GONE : View.VISIBLE);
        D.setText(model.getHintText());
        D.setTextColor(model.getNeutralTextColor());
        D.setVisibility(TextUtils.isEmpty(model.getHintText()) ? View.GONE : View.VISIBLE);
        // The check box is selected only for Boolean.TRUE; false or null clears it.
        checkBox.setSelected(Boolean.TRUE.equals(model.getCheckedState()));
    }
}

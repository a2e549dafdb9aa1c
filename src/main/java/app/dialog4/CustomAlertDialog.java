/*
 * Builds a centered alert dialog whose texts and colors live in an observable AlertModel that is
 * bound to a data-binding layout. AlertDialogBuilder writes texts, colors and the dim amount
 * straight into the model. It keeps listeners, typefaces, gravity and a custom content view in its
 * own fields. create inflates the layout, attaches the content view and button handlers, sizes the
 * dialog and binds the model. The dialog holds that same model, so its setMessage after creation
 * updates the shown text through the binding.
 */
package app.dialog4;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import androidx.annotation.ColorRes;
import app.ui.item.DialogBinding;
import app.util2.ScreenUtils;

public class CustomAlertDialog extends FullScreenDialog {

    /** The builder under the name the CommonDialog callers use. */
    public static class Builder extends AlertDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class AlertDialogBuilder {
        /**
         * The dialog from create holds this same object, so later builder setters that touch the
         * model still reach that dialog's binding.
         */
        private AlertModel model;
        /**
         * Unlike the bottom dialog's builder, both cancel flags default to false, so back presses
         * and outside taps are ignored unless enabled.
         */
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        /**
         * When true, each button closes the dialog right after its listener runs; when false, the
         * listener has to dismiss it.
         */
        private boolean autoDismiss = true;

        private Typeface positiveTypeface;
        /**
         * The negative button is bold unless setNegativeTypeface replaces it; passing null leaves
         * the layout's own typeface, since create skips null.
         */
        private Typeface negativeTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        private Typeface messageTypeface;

        private View contentView;
        private ViewGroup.LayoutParams contentParams;

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * -100 marks gravity as unset, and create applies gravity to the body layout only when it
         * differs from -100.
         */
        private int gravity = -100;

        private final Context context;

        public AlertDialogBuilder(Context context) {
            this.context = context;
            this.model = new AlertModel();
        }

        /**
         * The listener gets BUTTON_POSITIVE before any auto-dismiss; with a null listener the tap
         * still dismisses when autoDismiss is on.
         */
        private void onPositiveClick(CustomAlertDialog dialog, View v) {
            if (positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            if (autoDismiss) {
                dialog.dismiss();
            }
        }

        private void onNegativeClick(CustomAlertDialog dialog, View v) {
            if (negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
            if (autoDismiss) {
                dialog.dismiss();
            }
        }

        public CustomAlertDialog create() {
            // A new dialog and layout are made on each call, while the model stays the builder's
            // single instance.
            CustomAlertDialog dialog = new CustomAlertDialog(context, DialogStyles.THEME_MESSAGE);

            DialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    DialogLayouts.ALERT_DIALOG, null, false);

            if (messageTypeface != null) {
                dialogBinding.messageView.setTypeface(messageTypeface);
            }

            if (contentView != null) {
                // Without explicit params the custom view wraps its content, and this default
                // stays stored on the builder.
                if (contentParams == null) {
                    contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                dialogBinding.contentContainer.addView(contentView, contentParams);
            }

            if (gravity != -100) {
                dialogBinding.bodyLayout.setGravity(gravity);
            }

            // Both buttons always get click handlers, even with no text or listener, so with
            // autoDismiss on either button closes the dialog.
            dialogBinding.positiveButton.setOnClickListener(v -> onPositiveClick(dialog, v));

            if (positiveTypeface != null) {
                dialogBinding.positiveButton.setTypeface(positiveTypeface);
            }

            dialogBinding.negativeButton.setOnClickListener(v -> onNegativeClick(dialog, v));

            if (negativeTypeface != null) {
                dialogBinding.negativeButton.setTypeface(negativeTypeface);
            }

            // Width is capped at 350dp and kept 70dp narrower than the screen. Example: if 350dp
            // and 70dp convert to 1050 and 210 pixels on a 1080-pixel-wide screen, the width is
            // min(1050, 870) = 870.
            int maxWidth = Math.min(ScreenUtils.dpToPx(context, 350.0F), ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 70.0F));

            dialog.setContentView(dialogBinding.getRoot(), new ViewGroup.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The model is bound after the views are set up; any later property change reaches the
            // views through notifyPropertyChanged.
            dialogBinding.setModel(model);

            dialog.model = model;
            return dialog;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AlertDialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public AlertDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public AlertDialogBuilder setContentView(View contentView, ViewGroup.LayoutParams contentParams) {
            this.contentView = contentView;
            this.contentParams = contentParams;
            return this;
        }

        /**
         * Resource overloads resolve the id with context.getText, which keeps styled text, and
         * then defer to the CharSequence versions.
         */
        public AlertDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(resId), listener);
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            model.setPositiveText(text);
            this.positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setPositiveColor(int color) {
            model.setPositiveColor(color);
            return this;
        }

        /**
         * Resolves the color resource to an ARGB int with ContextCompat.getColor before storing it
         * in the model.
         */
        public AlertDialogBuilder setPositiveColorRes(@ColorRes int colorRes) {
            return setPositiveColor(ContextCompat.getColor(context, colorRes));
        }

        public AlertDialogBuilder setMessageRes(int resId) {
            return setMessage(context.getText(resId));
        }

        public AlertDialogBuilder setMessage(CharSequence text) {
            model.setMessage(text);
            return this;
        }

        public AlertDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(resId), listener);
        }

        public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            model.setNegativeText(text);
            this.negativeListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeColor(int color) {
            model.setNegativeColor(color);
            return this;
        }

        public AlertDialogBuilder setNegativeTypeface(Typeface typeface) {
            this.negativeTypeface = typeface;
            return this;
        }

        public AlertDialogBuilder setTitle(int resId) {
            return setTitle(context.getText(resId));
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            model.setTitle(title);
            return this;
        }

        public AlertDialogBuilder setBackgroundColor(int color) {
            model.setBackgroundColor(color);
            return this;
        }

        public AlertDialogBuilder setDimAmount(float dimAmount) {
            model.setDimAmount(dimAmount);
            return this;
        }
    }

    /**
     * Set only by AlertDialogBuilder.create, so getModel and setMessage need a dialog made through
     * the builder.
     */
    private AlertModel model;

    public CustomAlertDialog(Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * Each setter stores its value and calls notifyPropertyChanged with its BindingIds entry, so
     * bound views refresh when the value changes after binding. The sizes and the message color
     * have getters only, so they keep their initial values.
     */
    public static class AlertModel extends BaseObservable {
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;

        private float dimAmount = 0f;

        private int backgroundColor = 0xcc000000;

        private float messageSize = 0f;
        private int messageColor = 0x87000513;

        private float positiveSize = 0f;
        private int positiveColor = 0xff0090f0;

        private float negativeSize = 0f;
        private int negativeColor = 0xff0090f0;

        public float getDimAmount() {
            return dimAmount;
        }

        public void setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            notifyPropertyChanged(BindingIds.dimAmount);
        }

        public CharSequence getPositiveText() {
            return positiveText;
        }

        public void setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            notifyPropertyChanged(BindingIds.positiveText);
        }

        public int getPositiveColor() {
            return positiveColor;
        }

        public void setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            notifyPropertyChanged(BindingIds.positiveColor);
        }

        public CharSequence getNegativeText() {
            return negativeText;
        }

        public void setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            notifyPropertyChanged(BindingIds.negativeText);
        }

        public float getPositiveSize() {
            return positiveSize;
        }

        public int getNegativeColor() {
            return negativeColor;
        }

        public void setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            notifyPropertyChanged(BindingIds.negativeColor);
        }

        public float getNegativeSize() {
            return negativeSize;
        }

        public int getMessageColor() {
            return messageColor;
        }

        public CharSequence getMessage() {
            return message;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
            notifyPropertyChanged(BindingIds.message);
        }

        public float getMessageSize() {
            return messageSize;
        }

        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
            notifyPropertyChanged(BindingIds.title);
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            notifyPropertyChanged(BindingIds.backgroundColor);
        }
    }

    public AlertModel getModel() {
        return model;
    }

    /**
     * Changes the bound model, so the shown message updates even while the dialog is open.
     */
    public CustomAlertDialog setMessage(CharSequence message) {
        model.setMessage(message);
        return this;
    }

}

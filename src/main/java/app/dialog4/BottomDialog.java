/*
 * Builds and shows a dialog pinned to the bottom of the screen, holding an optional title, a list
 * of tappable text items and an optional separate button. BottomDialogBuilder makes the dialog up
 * front and collects the title, button text and items with their listeners. create then inflates
 * the layout, fills it, adds one TextView per item with dividers and position-based backgrounds,
 * and sets it as the dialog's content. onCreate stretches the window to full width at the bottom
 * edge.
 */
package app.dialog4;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class BottomDialog extends FullScreenDialog {

    public interface ItemClickListener {
        void onClick(BottomDialog dialog);
    }

    public static class BottomDialogBuilder {

        private final Context context;
        /**
         * Made in the constructor and returned by both create and show, so one builder always
         * hands out the same dialog instance.
         */
        private BottomDialog dialog;
        /**
         * Both default to true, so the dialog closes on back press and on outside taps unless
         * these are turned off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        /**
         * Text of the bottom button, set by setButton; when null, create hides that view.
         */
        private CharSequence message;
        private CharSequence title;
        /**
         * Parallel lists: index i of itemTexts pairs with index i of itemListeners, and they stay
         * aligned because addItem appends to both.
         */
        private ArrayList<CharSequence> itemTexts;
        private ArrayList<ItemClickListener> itemListeners;

        private ItemClickListener buttonListener;

        public BottomDialogBuilder(Context context) {
            dialog = new BottomDialog(context);
            this.context = context;
            initLists();
        }

        private void initLists() {
            itemTexts = new ArrayList<CharSequence>();
            itemListeners = new ArrayList<ItemClickListener>();
        }

        /**
         * create only wires this up when buttonListener is non-null, so no null check is needed
         * here.
         */
        private void onButtonClick(View v) {
            buttonListener.onClick(dialog);
        }

        private void onItemClick(ItemClickListener item, View v) {
            item.onClick(dialog);
        }

        /**
         * Picks a background to match the item's position. Without a title, a sole item gets the
         * default shape; otherwise the first gets the top shape, the last the bottom shape and the
         * rest the default. With a title above, the last or sole item gets the bottom shape and
         * the rest the middle shape. Example: three items give TOP, DEFAULT, BOTTOM without a
         * title and MIDDLE, MIDDLE, BOTTOM with one.
         */
        private void applyItemBackground(TextView item, int index) {
            if (title == null) {
                if (itemTexts.size() == 1) {
                    item.setBackgroundResource(DialogDefaults.ITEM_BG_DEFAULT);
                } else {
                    if (index == 0) {//first index
                        item.setBackgroundResource(DialogDefaults.ITEM_BG_TOP);
                    } else if (index == itemTexts.size() - 1) {
                        item.setBackgroundResource(DialogDefaults.ITEM_BG_BOTTOM);
                    } else {//mid index
                        item.setBackgroundResource(DialogDefaults.ITEM_BG_DEFAULT);
                    }
                }
            } else {
                if (itemTexts.size() == 1) {
                    item.setBackgroundResource(DialogDefaults.ITEM_BG_BOTTOM);
                } else {
                    if (index == itemTexts.size() - 1) {
                        item.setBackgroundResource(DialogDefaults.ITEM_BG_BOTTOM);
                    } else {//mid index
                        item.setBackgroundResource(DialogDefaults.ITEM_BG_MIDDLE);
                    }
                }
            }
        }

        /**
         * Items appear in the order added; a null listener leaves that item without a click
         * handler.
         */
        public BottomDialogBuilder addItem(CharSequence itemText, ItemClickListener listener) {
            itemTexts.add(itemText);
            itemListeners.add(listener);
            return this;
        }

        public BottomDialog create() {
            if (dialog == null) return null;

            View dialogView = LayoutInflater.from(context).inflate(DialogLayouts.BOTTOM_DIALOG, null);
            TextView title = dialogView.findViewById(ButtonIds.TITLE);
            // Holds the button text: it is found under the button id and is hidden when setButton
            // was never called.
            TextView message = dialogView.findViewById(ButtonIds.BUTTON);
            LinearLayout container = dialogView.findViewById(ButtonIds.ITEMS);

            if (this.title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(this.title);
            } else {
                title.setVisibility(View.GONE);
            }

            if (this.message != null) {
                message.setVisibility(View.VISIBLE);
                message.setText(this.message);
                if (buttonListener != null) {
                    message.setOnClickListener(v -> onButtonClick(v));
                }
            } else {
                message.setVisibility(View.GONE);
            }

            // With no items, the whole container is hidden so that no empty block is left.
            if (!itemTexts.isEmpty()) {
                for (int i = 0; i < itemTexts.size(); i++) {
                    CharSequence itemText = itemTexts.get(i);
                    ItemClickListener listener = itemListeners.get(i);

                    // A one-pixel, full-width divider is built for every item but only added where
                    // it separates the title or a previous item from this one.
                    View separator = new View(context);
                    separator.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    separator.setBackgroundColor(ContextCompat.getColor(context, DialogColors.COLOR_DIVIDER));

                    TextView item = new TextView(context);
                    item.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    item.setGravity(Gravity.CENTER);
                    item.setClickable(true);
                    item.setText(itemText);
                    item.setSingleLine();
                    item.setMinHeight(dpToPx(context, 48));
                    item.setTextSize(16);
                    item.setTextColor(ContextCompat.getColor(context, DialogColors.COLOR_TEXT));

                    if (listener != null) {
                        item.setOnClickListener(view -> onItemClick(listener, view));
                    }

                    applyItemBackground(item, i);
                    int padding = dpToPx(context, 10);
                    item.setPadding(padding, padding, padding, padding);

                    // With a title, every item, the first included, gets a divider above it;
                    // without a title, the first item gets none. Example: three items add two
                    // dividers without a title and three with one.
                    if (this.title != null) {
                        container.addView(separator);
                    } else if (i != 0) {
                        container.addView(separator);
                    }

                    container.addView(item);
                }
            } else {
                container.setVisibility(View.GONE);
            }

            // The flags are copied onto the dialog here, so setCancelable and
            // setCanceledOnTouchOutside calls made after create no longer affect it.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(dialogView);

            return dialog;
        }

        public BottomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BottomDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public BottomDialogBuilder setButton(CharSequence text, ItemClickListener listener) {
            this.message = text;
            this.buttonListener = listener;
            return this;
        }

        public BottomDialogBuilder setTitle(CharSequence text) {
            this.title = text;
            return this;
        }

        public BottomDialog show() {
            this.create().show();
            return dialog;
        }
    }

    protected BottomDialog(Context context) {
        super(context, DialogStyles.THEME_BOTTOM);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. Example: 10dp at density
     * 2.625 gives 26.25 + 0.5 = 26.75, which casts to 26.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(DialogStyles.ANIMATION);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With bottom gravity, y is an offset upward from the bottom edge, so the dialog sits 20
        // pixels above it.
        lp.gravity = Gravity.BOTTOM;
        lp.y = 20;
        window.setAttributes(lp);
    }
}

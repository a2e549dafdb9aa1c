/*
 * Shows one item (an icon over a title) per page and keeps the selected index in sync with an
 * attached ViewPager2. The Builder collects items, colours and the tint choice; build() detaches
 * the previous controller, copies the items and creates a TabController, which rebuilds the child
 * views and selects index 0. Taps on an item and page changes reported by the pager both go
 * through setSelect. setSelect repaints every item, moves the pager when it is on another page,
 * and calls onSelectListener only when the index really changed. The view keeps the latest
 * controller in current so the next build can unhook it from its pager.
 */
package com.zenvaro.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import listener.OnSelectListener;
import navigation.OnTabSelectedListener;
import navigator.Navigator;

/**
 * Bottom tab bar of the main screens: one item (icon over title) per page of a ViewPager2.
 * Items are added through {@link #builder()}; {@link Builder#build()} lays them out and returns the
 * controller that selects tabs and follows the pager it is attached to.
 */
public class PageNavigationView extends LinearLayout {

    /** The controller of the items on show; a new build() detaches the previous one from its pager. */
    private TabController current;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal by default. applyLayoutStyle switches the bar to vertical, and layoutItems
        // reads the orientation when it sizes each item.
        setOrientation(HORIZONTAL);
    }

    public Builder builder() {
        // Each call starts from the default colours with tinting on; items added to an earlier
        // builder are not carried over.
        return new Builder();
    }

    private static final class Item {
        final int normalIcon;
        final int selectedIcon;
        final String title;

        Item(int normalIcon, int selectedIcon, String title) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.title = title;
        }
    }

    public final class Builder {
        private final List<Item> items = new ArrayList<>();
        private int normalColor = 0xFF999999;
        private int selectedColor = 0xFF0090F0;
        private boolean tintIcon = true;

        public Builder normalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder selectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setDefaultColor(int color) {
            return normalColor(color);
        }

        public Builder setSelectedColor(int color) {
            return selectedColor(color);
        }

        public Builder addItem(@DrawableRes int normalIcon, @DrawableRes int selectedIcon, String title) {
            items.add(new Item(normalIcon, selectedIcon, title));
            return this;
        }

        /** Icons are drawn in their own colours instead of the normal/selected colour. */
        public Builder dontTintIcon() {
            tintIcon = false;
            return this;
        }

        /** The pad's item style: icons in their own colours. */
        public Builder applyItemStyle() {
            return dontTintIcon();
        }

        /** The pad's layout: the bar stands at the side, items one under the other. */
        public Builder applyLayoutStyle() {
            // This changes the bar itself at once, not a builder setting. It must come before
            // build(), because layoutItems chooses each item's weighted axis from getOrientation()
            // at build time.
            setOrientation(VERTICAL);
            return this;
        }

        public NavigatorDelegate build() {
            // Unhooks the old controller's page callback, so the pager stops calling setSelect on
            // item views that layoutItems is about to remove.
            if (current != null) {
                current.detach();
            }
            // The list is copied, so addItem calls made on this builder after build() do not reach
            // the controller. Its icons and titles lists are filled only once, during layout.
            TabController controller = new TabController(new ArrayList<>(items), normalColor, selectedColor, tintIcon);
            current = controller;
            // The one controller fills both roles it implements, Navigator and PagerSetup.
            return new NavigatorDelegate(controller, controller);
        }
    }

    private final class TabController implements Navigator, PagerSetup {
        private final List<Item> items;
        private final int normalColor;
        private final int selectedColor;
        private final boolean tintIcon;
        private final List<ImageView> icons = new ArrayList<>();
        private final List<TextView> titles = new ArrayList<>();
        private final List<OnTabSelectedListener> listeners = new ArrayList<>();
        private OnSelectListener onSelectListener;
        private ViewPager2 pager;
        private ViewPager2.OnPageChangeCallback pageCallback;
        /**
         * Stays -1 when the bar is built with no items; attachPager then leaves the pager on its
         * current page.
         */
        private int selected = -1;

        TabController(List<Item> items, int normalColor, int selectedColor, boolean tintIcon) {
            this.items = items;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            this.tintIcon = tintIcon;
            // The views must exist before showSelected, which reads icons and titles by index.
            layoutItems();
            if (!items.isEmpty()) {
                showSelected(0);
            }
        }

        private void layoutItems() {
            // Drops the item views of any earlier build, so only this controller's items are on
            // show.
            removeAllViews();
            Context context = getContext();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                LinearLayout itemView = new LinearLayout(context);
                itemView.setOrientation(VERTICAL);
                itemView.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(context);
                // 24dp in pixels: at density 3.0 the icon is 72 px square.
                int iconSize = (int) (24 * density);
                itemView.addView(icon, new LayoutParams(iconSize, iconSize));
                TextView title = new TextView(context);
                title.setText(items.get(i).title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                title.setGravity(Gravity.CENTER);
                itemView.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap goes through the same path as a page change: repaint, move the
                        // pager and notify.
                        setSelect(index);
                    }
                });
                // Weight 1 on the bar's own axis shares its length equally. For example, four
                // items in a 1080 px wide horizontal bar get 270 px each.
                addView(itemView, getOrientation() == VERTICAL
                        ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                        : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                icons.add(icon);
                titles.add(title);
            }
        }

        private void showSelected(int index) {
            // Records the index without notifying anyone. Notification is left to setSelect.
            selected = index;
            for (int i = 0; i < items.size(); i++) {
                boolean on = i == index;
                Item item = items.get(i);
                Drawable drawable = ContextCompat.getDrawable(getContext(), on ? item.selectedIcon : item.normalIcon);
                ImageView icon = icons.get(i);
                icon.setImageDrawable(drawable);
                int color = on ? selectedColor : normalColor;
                // Only the chosen item gets selectedIcon and selectedColor. A null tint list shows
                // icons in their own colours, but titles take the colour either way.
                ImageViewCompat.setImageTintList(icon, tintIcon ? ColorStateList.valueOf(color) : null);
                titles.get(i).setTextColor(color);
            }
        }

        @Override
        public void setOnSelectListener(OnSelectListener listener) {
            onSelectListener = listener;
        }

        @Override
        public int getSelected() {
            return selected;
        }

        @Override
        public void setSelect(int index) {
            // An out-of-range index, including -1 or any index on an empty bar, is ignored with no
            // repaint.
            if (index < 0 || index >= items.size()) return;
            // This is read before showSelected overwrites selected. Selecting the current tab
            // again repaints it but does not notify.
            boolean changed = index != selected;
            showSelected(index);
            // The check stops a loop: when the pager reports the page back, setSelect sees the
            // same index and no change, so the listener fires once. Passing false jumps straight
            // to the page without a smooth scroll.
            if (pager != null && pager.getCurrentItem() != index) {
                pager.setCurrentItem(index, false);
            }
            if (changed && onSelectListener != null) {
                onSelectListener.onSelect(index);
            }
        }

        @Override
        public void addListener(OnTabSelectedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void attachPager(ViewPager2 pager) {
            // Detaching first means only one pager drives this controller at a time.
            detach();
            this.pager = pager;
            pageCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // The tab is updated before the listeners run, so getSelected already returns
                    // the new page inside them.
                    setSelect(position);
                    // Iterating over a copy lets a listener call addListener without a
                    // ConcurrentModificationException.
                    for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                        listener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                        // Listeners get only the pixel offset; positionOffset is not passed on.
                        listener.onPageScrolled(position, positionOffsetPixels);
                    }
                }
            };
            // The callback is registered before the jump below, so the pager's page report flows
            // back through setSelect. The unchanged index then keeps the listener from being told.
            pager.registerOnPageChangeCallback(pageCallback);
            // The pager follows the bar, not the other way round. For example, a bar on tab 0
            // attached to a pager showing page 2 moves the pager to page 0.
            if (selected >= 0 && pager.getCurrentItem() != selected) {
                pager.setCurrentItem(selected, false);
            }
        }

        void detach() {
            // Calling this again, or before any pager is attached, does nothing beyond clearing
            // the fields.
            if (pager != null && pageCallback != null) {
                pager.unregisterOnPageChangeCallback(pageCallback);
            }
            pager = null;
            pageCallback = null;
        }
    }
}

/*
 * Builds a horizontally scrolling strip with one tab per ViewPager page; each tab is a
 * LinearLayout with an icon ImageView at child 0 and a title TextView at child 1.
 * setUpWithViewPager or setViewPager registers this view as the pager's page listener and calls
 * buildTabs. Tab clicks and setCurrentTab need the pager, so one of these must run first. A click
 * moves the pager, and its callbacks feed back in: onPageScrolled records currentTab and
 * positionOffset and scrolls the strip, while onPageSelected restyles the tabs.
 */
package com.dalbevel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvaro.jd100.R;

import java.util.List;

/**
 * <br>这个类用于构建ViewPager的标签
 */
public class ImageTextViewPagerTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private Context context;

    private ViewPager viewPager; //关联的ViewPager
    private List<TabItem> tabItems;

    private LinearLayout tabsContainer; //承载TabView的容器
    /**
     * Reset to 0 by setUpWithViewPager, and also changed by setCurrentTab, every onPageScrolled
     * call and state restore.
     */
    private int currentTab;
    private int tabCount; //标签的数量
    /**
     * 下面这些变量用于控制选项卡字体显示样式
     */
    private float textSize;
    private float textSizeUnselect;
    private float tabPadding;
    private boolean tabSpaceEqual;
    private float tabWidth;

    private int textSelectColor;
    private int textUnselectColor;
    /**
     * Only 2 and 0 change the fake-bold flag; any other value leaves each title paint as it was.
     */
    private int textBold; //0 不加粗，2 加粗
    private boolean snapOnTabClick; //点击Tab时是否直接切换，不显示切换动画

    private int indicatorStyle = 0;
    private Rect tempRect = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnTabSelectListener onTabSelectListener;
    private SparseArray<Boolean> tabStates = new SparseArray<>();

    /**
     * Fraction of the way from currentTab toward the next page; scrollToCurrentTab multiplies it
     * by the tab's width.
     */
    private float positionOffset;
    private int layoutHeight;

    public ImageTextViewPagerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listener looks up the tab's index at click time rather than capturing position, so the
     * index matches the container order at that moment.
     */
    private void addTab(final int position, LinearLayout tabView) {

        tabView.setOnClickListener(view -> onTabClick(view));

        // Equal spacing gives weight 1 with zero width, and otherwise the tab wraps its content; a
        // positive tabWidth overrides both with a fixed pixel width.
        LinearLayout.LayoutParams lp_tab = tabSpaceEqual ?
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f) :
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        if (tabWidth > 0) {
            lp_tab = new LinearLayout.LayoutParams((int) tabWidth, LayoutParams.MATCH_PARENT);
        }
        tabsContainer.addView(tabView, position, lp_tab);
    }

    /**
     * A view outside the container gives -1 and is ignored. A tab for another page switches the
     * pager, with no animation when snapOnTabClick is set, then calls onTabSelect. A tab for the
     * current page calls only onTabReselect.
     */
    private void onTabClick(View view) {
        int position = tabsContainer.indexOfChild(view);
        if (position != -1) {
            if (viewPager.getCurrentItem() != position) {
                if (snapOnTabClick) {
                    viewPager.setCurrentItem(position, false);
                } else {
                    viewPager.setCurrentItem(position);
                }
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelect(position);
                }
            } else {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabReselect(position);
                }
            }
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageTextViewPagerTabLayout);

        textSize = ta.getDimension(R.styleable.ImageTextViewPagerTabLayout_itvTextSize, spToPx(17));
        textSizeUnselect = ta.getDimension(R.styleable.ImageTextViewPagerTabLayout_itvTextUnselectSize, spToPx(14));
        textSelectColor = ta.getColor(R.styleable.ImageTextViewPagerTabLayout_itvTextSelectColor, Color.BLACK);
        textUnselectColor = ta.getColor(R.styleable.ImageTextViewPagerTabLayout_itvTextUnselectColor,
                0x61000000);
        textBold = ta.getInt(R.styleable.ImageTextViewPagerTabLayout_itvTextBold, 0);
        tabSpaceEqual = ta.getBoolean(R.styleable.ImageTextViewPagerTabLayout_itvTabSpaceEqual, false);
        // The default is never positive: at density 2, (int)(-1.5) is -1, so tabs get no fixed
        // width unless the attribute sets one.
        tabWidth = ta.getDimension(R.styleable.ImageTextViewPagerTabLayout_itvTabWidth, dpToPx(-1));
        // Default padding is 0 when tabs share space equally or have a fixed width, and 7 dp on
        // each side otherwise.
        tabPadding = ta.getDimension(R.styleable.ImageTextViewPagerTabLayout_itvTabPadding,
                tabSpaceEqual || tabWidth > 0 ? dpToPx(0) : dpToPx(7));

        ta.recycle();
    }

    private void scrollToCurrentTab() {
        if (tabCount <= 0) {
            return;
        }

        // At rest, currentTab must be below the child count, or getChildAt returns null. For
        // example, a tab at left 300 and 200 wide at offset 0.5 targets 400. In a 1000 px view
        // with no padding, centring gives 400 - 500 + 100 = 0.
        int offset = (int) (positionOffset * tabsContainer.getChildAt(currentTab).getWidth());
        int newScrollX = tabsContainer.getChildAt(currentTab).getLeft() + offset;
        // At the first tab with no offset, the strip scrolls to the start instead of centring.
        // Otherwise the target puts the tab's centre, shifted by the offset, at the view's
        // horizontal middle, since the container sits after the left padding.
        if (currentTab > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += (tabsContainer.getChildAt(currentTab).getWidth() / 2);
        }

        smoothScrollTo(newScrollX, 0);
    }

    /**
     * Restyles every tab against position. When tabItems is set it must hold at least tabCount
     * items, and icons change only for items whose selected icon is non-zero.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < tabCount; ++i) {
            boolean isSelect = i == position; //i 代表每条标签的索引--索引伴随着 循环++
            ViewGroup tabView = (ViewGroup) tabsContainer.getChildAt(i);

            // Child 1 is the title and child 0 the icon, in the order buildTabs adds them; a
            // different order breaks these casts.
            TextView tab_title = (TextView) tabView.getChildAt(1);

            if (tab_title != null) {
                tab_title.setTextColor(isSelect ? textSelectColor : textUnselectColor);
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelect ? textSize : textSizeUnselect);
                if (textBold == 2) {
                    tab_title.getPaint()
                            .setFakeBoldText(true);
                } else if (textBold == 0) {
                    tab_title.getPaint()
                            .setFakeBoldText(false);
                }
            }

            ImageView tab_img = (ImageView) tabView.getChildAt(0);
            if (tab_img != null && tabItems != null && tabItems.get(i)
                    .getSelectedIcon() != 0) {
                tab_img.setImageResource(isSelect ? tabItems.get(i)
                        .getSelectedIcon() : tabItems.get(i)
                        .getUnselectedIcon());
            }
        }
    }

    /**
     * Unlike updateTabSelection, this also resets horizontal padding and title text, and compares
     * each tab with currentTab. Tab widths are set only in addTab, and this pass leaves layout
     * params alone.
     */
    private void updateAllTabs() {
        for (int i = 0; i < tabCount; ++i) {
            ViewGroup tabView = (ViewGroup) tabsContainer.getChildAt(i);
            TextView tab_title = (TextView) tabView.getChildAt(1);
            tabView.setPadding((int) tabPadding, tabView.getPaddingTop(), (int) tabPadding, tabView.getPaddingBottom());

            if (tab_title != null) {
                // Titles come from the adapter's page titles only when no tabItems were given.
                tab_title.setText(tabItems == null ? viewPager.getAdapter().getPageTitle(i) : tabItems.get(i)
                        .getTitle());
                tab_title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == currentTab ? textSize : textSizeUnselect);
                if (textBold == 2) {
                    tab_title.getPaint()
                            .setFakeBoldText(true);
                } else if (textBold == 0) {
                    tab_title.getPaint()
                            .setFakeBoldText(false);
                }
            }

            ImageView tab_img = (ImageView) tabView.getChildAt(0);
            if (tab_img != null && tabItems != null && tabItems.get(i)
                    .getSelectedIcon() != 0) {
                tab_img.setImageResource(i == currentTab ? tabItems.get(i)
                        .getSelectedIcon() : tabItems.get(i)
                        .getUnselectedIcon());
            }
        }
    }

    /**
     * Adds half before truncating, so positive values round to nearest: 20 dp at density 2.625 is
     * 52.5, plus 0.5 gives 53.
     */
    protected int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabCount;
    }

    public float getTabPadding() {
        return tabPadding;
    }

    public float getTabWidth() {
        return tabWidth;
    }

    public int getTextBold() {
        return textBold;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    /**
     * Recreates every tab view. The count comes from tabItems when set and from the adapter
     * otherwise, so viewPager must already be set in that case.
     */
    public void buildTabs() {
        tabsContainer.removeAllViews();
        this.tabCount = (tabItems == null) ? viewPager.getAdapter()
                .getCount() : tabItems.size();
        for (int i = 0; i < tabCount; i++) {

            LinearLayout tabLayout = new LinearLayout(context);
            tabLayout.setGravity(Gravity.CENTER);
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
            layoutParams.setMargins(0, 0, dpToPx(8), 0);
            img.setLayoutParams(layoutParams);
            tabLayout.addView(img);

            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            tabLayout.addView(title);

            addTab(i, tabLayout);
        }

        updateAllTabs();
    }

    /**
     * All three checks throw before any field changes, so a rejected call keeps the previous pager
     * and tabs. Removing this listener before adding it keeps repeated setup from registering it
     * twice.
     */
    public void setUpWithViewPager(ViewPager viewPager, List<TabItem> tabItems) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (tabItems == null || tabItems.size() == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (tabItems.size() != viewPager.getAdapter()
                .getCount()) {
            throw new IllegalStateException(
                    "Titles length must be the same as the page count !");
        }

        this.currentTab = 0;
        this.tabItems = tabItems;
        this.viewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        buildTabs();
    }

    /**
     * scaledDensity applies the user's font scale; 17 sp at scaledDensity 3 gives 51.5, truncated
     * to 51.
     */
    protected int spToPx(float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            if (currentTab != 0 && tabsContainer.getChildCount() > 0) {
                updateTabSelection(currentTab);
                scrollToCurrentTab();
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.currentTab = position;
        this.positionOffset = positionOffset;

        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Text and icon styling change only when a page is settled on, not during the drag.
        updateTabSelection(position);
    }

    public void setCurrentTab(int currentTab) {
        // Only the pager is told; styling follows from its callbacks.
        this.currentTab = currentTab;
        viewPager.setCurrentItem(currentTab);
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setTabPadding(float tabPadding) {
        this.tabPadding = dpToPx(tabPadding);
        updateAllTabs();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateAllTabs();
    }

    public void setTabWidth(float tabWidth) {
        this.tabWidth = dpToPx(tabWidth);
        updateAllTabs();
    }

    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateAllTabs();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateAllTabs();
    }

    public void setTextSize(float textSize) {
        this.textSize = spToPx(textSize);
        updateAllTabs();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateAllTabs();
    }

    /**
     * Unlike setUpWithViewPager, this keeps any earlier tabItems and currentTab; with no items,
     * the count and titles come from the adapter.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager or ViewPager adapter can not be NULL !");
        }
        this.viewPager = vp;
        vp.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        buildTabs();
    }

    /**
     * onTabSelect follows a click that changes the page, and onTabReselect follows a click on the
     * tab of the current page.
     */
    public interface OnTabSelectListener {

        void onTabReselect(int position);

        void onTabSelect(int position);
    }

    public static class TabItem {

        private int unselectedIcon;
        private int selectedIcon;
        private String title;

        public TabItem(String title, int unselectedIcon, int selectedIcon) {
            this.unselectedIcon = unselectedIcon;
            this.selectedIcon = selectedIcon;
            this.title = title;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public String getTitle() {
            return title;
        }

        public int getUnselectedIcon() {
            return unselectedIcon;
        }
    }

    /**
     * context must be stored before initAttrs, whose unit conversions read it.
     */
    public ImageTextViewPagerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true); //设置可伸缩
        setWillNotDraw(false); //设置是否自己绘制清除上次绘制
        setClipChildren(false); //设置子标签是否限制在内部绘制
        setClipToPadding(false);

        this.context = context;

        this.tabsContainer = new LinearLayout(context);
        addView(tabsContainer);

        initAttrs(context, attrs);

        // The raw layout_height string is "-1" for match_parent and "-2" for wrap_content, so only
        // a fixed height is resolved to pixels, with -2 as the fallback.
        String height = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                "layout_height"); //xml里面的高度
        if (height != null && !height.equals("-1") && !height.equals("-2")) { //当xml定义的高度为固定的时候
            int[] systemAttrs = {android.R.attr.layout_height};
            TypedArray a = context.obtainStyledAttributes(attrs, systemAttrs);
            layoutHeight = a.getDimensionPixelSize(0, -2);
            a.recycle();
        }
    }
}

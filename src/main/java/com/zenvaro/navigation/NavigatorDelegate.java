/*
 * Combines a Navigator and a PagerSetup behind one object by forwarding each call to the matching
 * wrapped instance. Tab selection goes to the navigator and pager attachment goes to the pager
 * setup.
 */
package com.zenvaro.navigation;

import androidx.viewpager2.widget.ViewPager2;

import listener.OnSelectListener;

import navigator.Navigator;

import navigation.OnTabSelectedListener;

public class NavigatorDelegate implements Navigator, PagerSetup {

    private PagerSetup pagerSetup;
    private Navigator navigator;

    /**
     * Protected, so instances come from subclasses or this package. Neither argument is checked
     * for null, so a null argument fails only on the first forwarded call.
     */
    protected NavigatorDelegate(PagerSetup pagerSetup, Navigator navigator) {
        this.pagerSetup = pagerSetup;
        this.navigator = navigator;
    }

    // Navigator
    @Override
    public void setOnSelectListener(OnSelectListener listener) {
        navigator.setOnSelectListener(listener);
    }

    @Override
    public int getSelected() {
        return navigator.getSelected();
    }

    @Override
    public void setSelect(int index) {
        navigator.setSelect(index);
    }

    @Override
    public void addListener(OnTabSelectedListener listener) {
        navigator.addListener(listener);
    }

    // PagerSetup
    @Override
    public void attachPager(ViewPager2 pager) {
        pagerSetup.attachPager(pager);
    }
}

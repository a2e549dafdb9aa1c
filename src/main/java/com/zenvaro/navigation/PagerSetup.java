/*
 * Package-private contract for binding a ViewPager2 to a navigation component.
 */
package com.zenvaro.navigation;

import androidx.viewpager2.widget.ViewPager2;

interface PagerSetup {

    void attachPager(ViewPager2 pager);
}

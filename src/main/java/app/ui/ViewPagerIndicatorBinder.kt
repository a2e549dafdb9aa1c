/*
 * Keeps a MagicIndicator in step with a ViewPager2 by forwarding the pager's scroll-state, scroll
 * and selection events to it. Optional hooks let the caller react to selection and scrolling as
 * well. createPageChangeCallback registers the callback on the pager itself and returns it, so the
 * caller can unregister it later.
 */
package app.ui

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

object ViewPagerIndicatorBinder {

    fun createPageChangeCallback(
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        onPageSelected: ((Int) -> Unit)? = null,
        onPageScrolled: ((Int, Float) -> Unit)? = null
    ): ViewPager2.OnPageChangeCallback {
        val callback = IndicatorPageCallback(magicIndicator, onPageScrolled, onPageSelected)
        viewPager.registerOnPageChangeCallback(callback)
        return callback
    }

    private class IndicatorPageCallback(
        private val indicator: MagicIndicator,
        private val onPageScrolled: ((Int, Float) -> Unit)?,
        private val onPageSelected: ((Int) -> Unit)?
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            indicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // The indicator is updated before the caller's hook runs, and the hook gets only the
            // position and offset, not the pixel offset.
            onPageScrolled?.invoke(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            indicator.onPageSelected(position)
            onPageSelected?.invoke(position)
        }
    }
}

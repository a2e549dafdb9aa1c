/*
 * Supplies the tabs and the line indicator for a pager title navigator, one tab per string in
 * titles. Each tab inflates a tab layout, may host a view taken from tabViews, and gets a
 * ContentPositionProvider and a TabTitleChangeListener. The provider centers a fixed-width
 * indicator under the text. The listener scales, shifts and recolors the tab as paging moves. The
 * public style fields are read and converted from dp to pixels only when getIndicator and
 * getTitleView run, so they must be set before the navigator asks for views.
 */
package app.drag

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.databinding.FrameContainerBinding
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getColor
import com.dalbevel.widget.GradientLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * tabViews is indexed like titles. An entry's view is moved into that tab's frame with its layout
 * params, and a null entry or a missing index empties the frame. onTabClick receives the tab index
 * and its title.
 */
class CourseTitleAdapter(
    private val titles: List<String>,
    private val webLoadSuccess: ObservableBoolean,
    val tabViews: ArrayList<Pair<View, FrameLayout.LayoutParams>?>?,
    private val onTabClick: (Int, String) -> Unit,
) : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
    companion object {
        /**
         * 计算标题视图的绘制区域矩形
         */
        private fun computeTitleRect(
            rect: Rect,
            titleTextView: TextView,
            titleView: CommonPagerTitleView
        ): Rect {
            // The rect starts as the text view's own size at the origin. It is mapped into the
            // title view's coordinates and then shifted by the title view's left and top, so it
            // ends up in the coordinates of the title view's parent.
            rect.set(0, 0, titleTextView.width, titleTextView.height)
            titleView.offsetDescendantRectToMyCoords(titleTextView, rect)
            rect.offset(titleView.left, titleView.top)
            return rect
        }

        /**
         * 计算以标题中心为基准的内容区域左侧 x 坐标
         */
        private fun computeCenterX(
            contentWidth: Int,
            rect: Rect,
            titleTextView: TextView,
            titleView: CommonPagerTitleView
        ): Int {
            // Centers a band of contentWidth on the text. For example, text spanning 100 to 160 px
            // has centerX 130, and a 24 px band then starts at 118.
            val r = computeTitleRect(rect, titleTextView, titleView)
            return r.centerX() - contentWidth / 2
        }

        private fun onTabClicked(adapter: CourseTitleAdapter, index: Int, view: View) {
            // index is the value captured when the tab was built, so it is always within titles.
            adapter.onTabClick(index, adapter.titles[index])
        }

        private fun updatePivot(
            titleTextView: TextView,
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The pivot is the text's center, so scaling the tab shrinks or grows it around the
            // text rather than around the layout's corner. The layout-change bounds are not used.
            view.pivotX = titleTextView.left + titleTextView.width / 2f
            view.pivotY = titleTextView.top + titleTextView.height / 2f
        }
    }

    /**
     * This value and the four below it are in dp and are converted to pixels when getIndicator
     * builds the indicator.
     */
    var lineHeight = 3f
    var lineWidth = 8f
    var yOffset = 0f
    var xOffset = 0f
    var indicatorRadius = 3f
    var indicatorColor = Color.BLACK
    var bottomMargin = 0f
    /**
     * The margins are in dp and are applied around each tab's content in getTitleView.
     */
    var leftMargin = 0f
    var rightMargin = 0f
    private var topMargin = 0f
    /**
     * Read only while title views are built, where it decides which tab starts scaled.
     */
    private var selectedIndex = 0
    private var defaultColor = Color.BLACK

    var selectedColor = Color.BLACK

    /**
     * Scales the tab by its ratio to textSize, so the default 15 against 18 draws the selected tab
     * at about 0.83 instead of changing the font size.
     */
    var selectedTextSize: Float = 15f

    var normalColor = Color.BLACK

    // 为 true 时加粗选中的标签
    var isBoldSelected = false
        private set

    // 文字大小
    var textSize = 18f

    // 为 true 时始终加粗
    var isBoldAlways = false
        private set

    /**
     * Every index below this count is passed to getTitleView, which reads titles[index].
     */
    override fun getCount(): Int = titles.size

    override fun getIndicator(context: Context): IPagerIndicator {
        return GradientLinePagerIndicator(context)
            .apply {
                // The indicator keeps the same ObservableBoolean instance, so it reflects later
                // changes to the flag.
                this.webLoadSuccess = this@CourseTitleAdapter.webLoadSuccess
                mode = 1
                // Values are converted once here, so changing the adapter's fields afterwards does
                // not affect an indicator already built.
                lineWidth = this@CourseTitleAdapter.lineWidth.dpToPx().toFloat()
                lineHeight = this@CourseTitleAdapter.lineHeight.dpToPx().toFloat()
                yOffset = this@CourseTitleAdapter.yOffset.dpToPx().toFloat()
                roundRadius = indicatorRadius.dpToPx().toFloat()
                xOffset = this@CourseTitleAdapter.xOffset.dpToPx().toFloat()
                setColors(indicatorColor)
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
            }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val layout = CommonPagerTitleView(context)
        // The listener captures this tab's index, which is reported together with its title
        // through onTabClick.
        layout.setOnClickListener { view ->
            onTabClicked(this, index, view)
        }

        // The non-null assertion throws if the binding cannot be created for the layout.
        val r: FrameContainerBinding =
            DataBindingUtil.inflate<FrameContainerBinding>(
                LayoutInflater.from(context),
                R.layout.layout_course_tab,
                null,
                false
            )!!
        val titleTextView = r.textView
        // Tabs start bold only with isBoldAlways; otherwise they start normal and the selection
        // callback makes them bold when bold is tied to selection.
        titleTextView.setTypeface(Typeface.defaultFromStyle(if (isBoldAlways) Typeface.BOLD else Typeface.NORMAL))
        // TextView.textSize is in sp.
        titleTextView.textSize = textSize
        // The text sits on the bottom edge without font padding, so the indicator rect taken from
        // the text view hugs the glyphs.
        titleTextView.gravity = Gravity.BOTTOM
        titleTextView.includeFontPadding = false
        titleTextView.text = titles[index]
        titleTextView.isSingleLine = true
        titleTextView.setTextColor(titleTextView.resources.getColor(R.color.textBlackHigh))

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )
        layoutParams.setMargins(
            leftMargin.dpToPx(),
            topMargin.dpToPx(),
            rightMargin.dpToPx(),
            bottomMargin.dpToPx()
        )
        // The content fills the tab, minus the dp margins, and sits at the bottom.
        layout.setContentView(r.root, layoutParams)

        // 当位置或大小变化时，为标题切换器设置 pivot
        r.rootLayout.addOnLayoutChangeListener { view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            updatePivot(
                titleTextView, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
            )
        }

        // 将指示器和标题视图进行链接
        val contentWidth = lineWidth.dpToPx()
        // One Rect per tab is shared by all four getters of the provider, and each call overwrites
        // it before reading it.
        val rect = Rect()
        layout.setContentPositionDataProvider(
            ContentPositionProvider(
                contentWidth,
                rect,
                titleTextView,
                layout
            )
        )
        // The listener works on this tab's binding, so the scale, offset and color changes stay
        // within this tab.
        layout.setOnPagerTitleChangeListener(
            TabTitleChangeListener(
                titleTextView,
                this@CourseTitleAdapter,
                r
            )
        )

        val tabView =
            if (tabViews != null) tabViews.getOrNull(index) else null
        if (tabView != null) {
            // The view is moved only when it is not already in this frame, which keeps it from
            // being re-added when the navigator asks again.
            if (tabView.first.parent != r.frameLayout) {
                // A view can have only one parent, so it must leave its old container first or
                // addView would throw.
                if (tabView.first.parent != null) {
                    (tabView.first.parent as ViewGroup).removeView(tabView.first)
                }
                r.frameLayout.addView(tabView.first, tabView.second)
            }
        } else {
            // Clearing the frame stops a recycled layout from showing another tab's extra view.
            r.frameLayout.removeAllViews()
        }
        // The tab at selectedIndex starts at selectedTextSize / textSize, e.g. 15 / 18 ≈ 0.83;
        // unselected tabs keep scale 1.
        if (selectedIndex == index) {
            r.rootLayout.scaleX = selectedTextSize / textSize
            r.rootLayout.scaleY = selectedTextSize / textSize
        }
        return layout
    }

    /**
     * Turns the navigator's selection and scroll callbacks into changes to the typeface, scale,
     * vertical offset and text color of one tab.
     */
    private class TabTitleChangeListener(
        private val titleTextView: TextView,
        private val adapter: CourseTitleAdapter,
        private val r: FrameContainerBinding
    ) : CommonPagerTitleView.OnPagerTitleChangeListener {
        companion object {
            /**
             * This runs for the tab being left. As leavePercent goes from 0 to 1 the scale goes
             * from selectedTextSize/textSize up to 1 and the tab moves up by as much as 4 dp.
             */
            private fun applyTransitionToSelected(
                leavePercent: Float,
                adapter: CourseTitleAdapter,
                titleTextView: TextView,
                r: FrameContainerBinding,
                index: Int
            ) {
                titleTextView.setTextColor(
                    net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(leavePercent, adapter.selectedColor, adapter.normalColor)
                )
                // With 15 and 18 and leavePercent 0.5 this gives 0.833 + 0.167 × 0.5 ≈ 0.92.
                val scaleFinal =
                    adapter.selectedTextSize / adapter.textSize + (1 - adapter.selectedTextSize / adapter.textSize) * leavePercent
                r.rootLayout.scaleX = scaleFinal
                r.rootLayout.scaleY = scaleFinal
                val translationY = 4f.dpToPx() * leavePercent
                r.rootLayout.translationY = -translationY

                // The colors blend only when the newHome style is on and the page has loaded. Tab
                // 0 then fades from selectedColor to white while it is left, and the other tabs
                // fade from white to normalColor.
                if (DataStoreProperty.commonConfig.styles.newHome == true && adapter.webLoadSuccess.get()) {
                    if (index == 0) {
                        r.textView.setTextColor(
                            adapter.blendColor(
                                leavePercent,
                                adapter.selectedColor,
                                Color.WHITE
                            )
                        )
                    } else {
                        r.textView.setTextColor(
                            adapter.blendColor(
                                leavePercent,
                                Color.WHITE,
                                adapter.normalColor
                            )
                        )
                    }
                } else {
                    // Otherwise the text keeps the fixed high-contrast black color, whatever the
                    // scroll progress.
                    r.textView.setTextColor(getColor(R.color.textBlackHigh))
                }
            }

            /**
             * This runs for the tab being entered, with enterPercent. The scale goes from 1 down
             * to selectedTextSize/textSize and the tab moves down by as much as 4 dp.
             */
            private fun applyTransitionToDeselected(
                leavePercent: Float,
                adapter: CourseTitleAdapter,
                titleTextView: TextView,
                r: FrameContainerBinding,
                index: Int
            ) {
                titleTextView.setTextColor(
                    net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(leavePercent, adapter.normalColor, adapter.selectedColor)
                )
                // With 15 and 18 and a fraction of 0.5 this gives 1 − 3/18 × 0.5 ≈ 0.92. At 1 it
                // reaches about 0.83, the same scale getTitleView gives the selected tab.
                val scaleFinal =
                    1 - (adapter.textSize - adapter.selectedTextSize) / adapter.textSize * leavePercent
                r.rootLayout.scaleX = scaleFinal
                r.rootLayout.scaleY = scaleFinal
                val translationY = 4f.dpToPx() * leavePercent
                r.rootLayout.translationY = translationY

                // The colors are the reverse of the leaving case. Tab 0 fades from white to
                // selectedColor, and the other tabs fade from normalColor to white.
                if (DataStoreProperty.commonConfig.styles.newHome == true && adapter.webLoadSuccess.get()) {
                    if (index == 0) {
                        r.textView.setTextColor(
                            adapter.blendColor(
                                leavePercent,
                                Color.WHITE,
                                adapter.selectedColor
                            )
                        )
                    } else {
                        r.textView.setTextColor(
                            adapter.blendColor(
                                leavePercent,
                                adapter.normalColor,
                                Color.WHITE
                            )
                        )
                    }
                } else {
                    r.textView.setTextColor(getColor(R.color.textBlackHigh))
                }
            }

            private fun updateBoldOnSelected(
                adapter: CourseTitleAdapter,
                titleTextView: TextView
            ) {
                // Bold is applied when either flag is set.
                if (adapter.isBoldSelected || adapter.isBoldAlways) {
                    titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            private fun updateNormalTypeface(
                adapter: CourseTitleAdapter,
                titleTextView: TextView
            ) {
                // The tab returns to normal only when bold follows the selection. With
                // isBoldAlways set it stays bold.
                if (adapter.isBoldSelected && !adapter.isBoldAlways) {
                    titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }
        }

        override fun onSelected(index: Int, totalCount: Int) {
            // Every callback posts its work to the text view's message queue, so the change runs
            // after the current callback on the UI thread and in the order the callbacks were
            // posted.
            titleTextView.post {
                updateBoldOnSelected(adapter, titleTextView)
            }
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            titleTextView.post {
                updateNormalTypeface(adapter, titleTextView)
            }
        }

        /**
         * Being left uses the transition that starts from the selected look and moves toward the
         * normal one.
         */
        override fun onLeave(
            index: Int,
            totalCount: Int,
            leavePercent: Float,
            leftToRight: Boolean
        ) {
            titleTextView.post {
                applyTransitionToSelected(leavePercent, adapter, titleTextView, r, index)
            }
        }

        /**
         * Being entered uses the transition that starts from the normal look and moves toward the
         * selected one.
         */
        override fun onEnter(
            index: Int,
            totalCount: Int,
            enterPercent: Float,
            leftToRight: Boolean
        ) {
            titleTextView.post {
                applyTransitionToDeselected(enterPercent, adapter, titleTextView, r, index)
            }
        }
    }

    /**
     * The indicator's horizontal span is always contentWidth wide and centered on the text,
     * whatever the text width. Its top and bottom come from the text's rect. Every getter
     * recomputes from the current layout.
     */
    private class ContentPositionProvider(
        private val contentWidth: Int,
        private val rect: Rect,
        private val titleTextView: TextView,
        private val titleView: CommonPagerTitleView
    ) : CommonPagerTitleView.ContentPositionDataProvider {
        override fun getContentLeft(): Int =
            computeCenterX(
                contentWidth, rect, titleTextView, titleView
            )
        override fun getContentTop(): Int =
            computeTitleRect(
                rect, titleTextView, titleView
            ).top
        override fun getContentRight(): Int =
            computeCenterX(
                contentWidth, rect, titleTextView, titleView
            ) + contentWidth
        override fun getContentBottom(): Int =
            computeTitleRect(
                rect, titleTextView, titleView
            ).bottom
    }

    /**
     * Interpolates each ARGB channel linearly, so fraction 0 returns startColor and 1 returns
     * endColor. For example, halfway from white to black gives 255 + (0 − 255) × 0.5 = 127.5,
     * which truncates to 127 in each color channel, with alpha staying 255.
     */
    fun blendColor(fraction: Float, startColor: Int, endColor: Int): Int {
        val startA = startColor shr 24 and 0xff
        val endA = endColor shr 24 and 0xff
        val startR = startColor shr 16 and 0xff
        val endR = endColor shr 16 and 0xff
        val startG = startColor shr 8 and 0xff
        val endG = endColor shr 8 and 0xff
        val startB = startColor and 0xff
        val endB = endColor and 0xff
        return ((startA + (endA - startA) * fraction).toInt() shl 24
                or ((startR + (endR - startR) * fraction).toInt() shl 16)
                or ((startG + (endG - startG) * fraction).toInt() shl 8)
                or (startB + (endB - startB) * fraction).toInt())
    }

    /**
     * Takes effect only for title views built after this call, because only getTitleView reads it.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun setDefaultColor(defaultColor: Int) {
        this.defaultColor = defaultColor
    }

}

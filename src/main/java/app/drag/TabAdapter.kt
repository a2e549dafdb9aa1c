/*
 * Feeds a MagicIndicator CommonNavigator: one title view per string in titles, plus a rounded line
 * indicator. Size, margin and indicator settings are read only when getIndicator or getTitleView
 * builds a view, so they must be set before the navigator asks for views. Each title gets a
 * TabTitleListener that reads the adapter's colours, sizes and bold flags live at callback time.
 * Scroll callbacks blend colour and text size between the normal and selected values, and select
 * or deselect callbacks switch the typeface.
 */
package app.drag

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.SingleTextBinding2
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TabAdapter(
    private val titles: List<String>,
    private val onTabClick: (index: Int, item: String) -> Unit
) : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

    /**
     * 初始与结束的颜色
     */
    var normalColor: Int = Color.BLACK
    /**
     * Colour reached at fraction 1 in onEnter, and the starting colour for onLeave.
     */
    var selectedColor: Int = Color.BLACK

    /**
     * tab缩放的大小
     */
    var normalSize: Float = 14f
    /**
     * Sizes are in sp, through TextView.textSize. Every title is created at selectedSize, whether
     * or not it is selected.
     */
    var selectedSize: Float = 18f

    /**
     * tab的边距
     */
    var leftMargin: Float = 0f
    var topMargin: Float = 0f
    var rightMargin: Float = 0f
    /**
     * All four margins are in dp and are converted each time getTitleView runs.
     */
    var bottomMargin: Float = 10f

    /**
     * 选项卡是否加粗
     */
    var boldSelected = false
    /**
     * With boldUnselected on, a title is bold from creation, and neither select nor deselect ever
     * makes it normal.
     */
    var boldUnselected = false

    /**
     * 指示器的颜色、位置，宽，高度
     */
    var indicatorColor: Int = Color.BLACK
    /**
     * These three indicator values are in dp and are converted in getIndicator.
     */
    var yOffset: Float = 0f //y轴偏移位置
    var lineWidth: Float = 8f //指示器宽度
    var lineHeight: Float = 3f //指示器高度

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * MODE_EXACTLY fixes the line at lineWidth whatever the title width. The accelerating start
     * and decelerating end make the line stretch during a swipe, then catch up.
     */
    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineWidth = dpToPx(lineWidth).toFloat()
        indicator.lineHeight = dpToPx(lineHeight).toFloat()
        indicator.yOffset = dpToPx(yOffset).toFloat()
        indicator.roundRadius = dpToPx(3f).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(indicatorColor)
        return indicator
    }

    /**
     * The click callback receives this title's index and text; selecting the page is left to
     * onTabClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val commonTitleView = CommonPagerTitleView(context)
        commonTitleView.setOnClickListener {
            onTabClick(index, titles[index])
        }
        val binding: SingleTextBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_tab_item, null, false
        )
        val titleView = binding.contentText
        // The start is bold only if boldUnselected is on. Otherwise it is normal, which is also what
        // applyDeselectedStyle sets when boldSelected is on.
        val style = if (boldUnselected) Typeface.BOLD else Typeface.NORMAL
        titleView.typeface = Typeface.defaultFromStyle(style)
        // Only onLeave and onEnter change the size, so unselected titles keep selectedSize until a
        // scroll callback reaches them.
        titleView.textSize = selectedSize
        // Bottom gravity without font padding keeps the text on the bottom edge as its size
        // changes during scrolling.
        titleView.gravity = Gravity.BOTTOM
        titleView.includeFontPadding = false
        titleView.text = titles[index]
        titleView.isSingleLine = true
        // This resource colour holds only until the first leave or enter callback replaces it with
        // a colour from ArgbEvaluatorHolder.eval.
        titleView.setTextColor(
            titleView.resources.getColor(R.color.textBlackHigh)
        )
        val parentLp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM
        )
        parentLp.setMargins(
            dpToPx(leftMargin), dpToPx(topMargin),
            dpToPx(rightMargin), dpToPx(bottomMargin)
        )
        // The content fills the title view, and the bottom margin lifts the text above the
        // indicator area.
        commonTitleView.setContentView(binding.root, parentLp)

        //定义选项卡滚动监听的文本号样式。
        commonTitleView.setOnPagerTitleChangeListener(TabTitleListener(titleView, this@TabAdapter))
        return commonTitleView
    }

    /**
     * Every callback posts its work to the title view's message queue, so styling runs after the
     * navigator's callback returns, in the order posted.
     */
    class TabTitleListener(private val titleView: TextView, private val adapter: TabAdapter) :
        CommonPagerTitleView.OnPagerTitleChangeListener {
        override fun onSelected(index: Int, totalCount: Int) {
            titleView.post {
                applySelectedStyle(adapter, titleView)
            }
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            titleView.post {
                applyDeselectedStyle(adapter, titleView)
            }
        }

        override fun onLeave(
            index: Int,
            totalCount: Int,
            fraction: Float,
            leftToRight: Boolean
        ) {
            titleView.post {
                applyLeaveStyle(fraction, adapter, titleView)
            }
        }

        override fun onEnter(
            index: Int,
            totalCount: Int,
            fraction: Float,
            leftToRight: Boolean
        ) {
            titleView.post {
                applyEnterStyle(fraction, adapter, titleView)
            }
        }

        /**
         * The typeface returns to normal only when selected titles alone are bold. Otherwise it is
         * left as it is.
         */
        private fun applyDeselectedStyle(adapter: TabAdapter, titleView: TextView) {
            if (adapter.boldSelected && !adapter.boldUnselected) {
                titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }

        /**
         * The colour blends from selectedColor at fraction 0 to normalColor at 1.
         */
        private fun applyLeaveStyle(fraction: Float, adapter: TabAdapter, titleView: TextView) {
            titleView.setTextColor(
                net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(
                    fraction,
                    adapter.selectedColor,
                    adapter.normalColor
                )
            )
            // The size goes from selectedSize at fraction 0 to normalSize at 1. With the defaults,
            // 0.5 gives 18 - 4 * 0.5 = 16.
            titleView.textSize =
                adapter.selectedSize +
                        (adapter.normalSize - adapter.selectedSize) * fraction
        }

        /**
         * Mirrors applyLeaveStyle: the colour blends from normalColor at fraction 0 to
         * selectedColor at 1.
         */
        private fun applyEnterStyle(fraction: Float, adapter: TabAdapter, titleView: TextView) {
            titleView.setTextColor(
                net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(
                    fraction,
                    adapter.normalColor,
                    adapter.selectedColor
                )
            )
            // The size goes from normalSize at fraction 0 to selectedSize at 1. With the defaults,
            // 0.25 gives 14 + 4 * 0.25 = 15.
            titleView.textSize =
                adapter.normalSize +
                        (adapter.selectedSize - adapter.normalSize) * fraction

        }

        /**
         * Bold is applied if either flag is on. With both off, the normal typeface set at creation
         * stays.
         */
        private fun applySelectedStyle(adapter: TabAdapter, titleView: TextView) {
            if (adapter.boldSelected || adapter.boldUnselected) {
                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }
}

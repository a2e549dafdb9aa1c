package adapter

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager whose pages are the roots of the given bindings, one page per binding, in list order.
 */
class BindingPagerAdapter(private val bindings: List<ViewDataBinding>) : PagerAdapter() {

    override fun getCount(): Int = bindings.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = bindings[position].root
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

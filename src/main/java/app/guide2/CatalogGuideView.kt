/*
 * Configures a GuideView overlay that sits at the top of its target, uses target shape 2 with no
 * offset, and shows view_guide_catalog as its content.
 */
package app.guide2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding as GuideCatalogBinding
import com.zenvaro.jd100.R
import com.dalbevel.widget.guideview.GuideView

class CatalogGuideView : GuideView {

    override fun getGravity() = Gravity.TOP

    override fun getTargetShape(): Int {
        return 2
    }

    override fun getOffsetX(): Int {
        return 0
    }

    override fun getOffsetY(): Int {
        return 0;
    }

    /**
     * The binding is typed only as ViewDataBinding, because just its root view is used.
     */
    override fun createView(inflater: LayoutInflater): View {
        return DataBindingUtil.inflate<GuideCatalogBinding>(
            inflater, R.layout.view_guide_catalog, null, false
        ).root
    }
}

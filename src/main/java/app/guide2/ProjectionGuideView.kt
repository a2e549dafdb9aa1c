package app.guide2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.IconTextBinding2
import com.zenvaro.jd100.R
import com.dalbevel.widget.guideview.GuideView

class ProjectionGuideView : GuideView {

    override fun gravity(): Int {
        return Gravity.TOP
    }

    override fun anchor(): Int {
        return 4
    }

    override fun marginX(): Int {
        return 0
    }

    override fun marginY(): Int {
        return 0;
    }

    override fun createView(inflater: LayoutInflater): View {
        return  DataBindingUtil.inflate<IconTextBinding2>(
            inflater, R.layout.view_guide_projection, null, false
        ).root
    }
}

package danmaku

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.dalbevel.utils.dpToPx
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapDrawItem

class DualTextDrawItem : DrawItem<DualTextData>() {
    private var left = 0f
    private var top = 0f

    private val viewB = BitmapDrawItem()
    private val viewA = TextDrawItem()

    private var gap = dpToPx(10f)
    private var padding = dpToPx(3f)

    /**
     * The order flips on isVisible. The second child starts at the first child's m() + l() +
     * padding.
     */
    private fun bindData() {
        val data = d()
        if (data?.isVisible == true) {
            viewB.C(m() + gap)
            // Centred vertically: with f() 40 and child f() 24 it sits 8 below n().
            viewB.D(n() + (f() - viewB.f()) / 2)
            viewA.C(viewB.m() + viewB.l() + padding)
            viewA.D(n() + (f() - viewA.f()) / 2)
        } else {
            viewA.C(m() + gap)
            viewA.D(n())
            viewB.C(viewA.m() + viewA.l() + padding)
            viewB.D(n() + (f() - viewB.f()) / 2)
        }
    }


    override fun C(left: Float) {
        this.left = left
        bindData()
    }

    override fun D(top: Float) {
        this.top = top
        bindData()
    }

    override fun q(data: DualTextData) {
        data.styleData?.let {
            viewA.a(it)
        }
        data.textData?.let {
            viewB.a(it)
        }
    }

    override fun m(): Float {
        return left
    }

    override fun n(): Float {
        return top
    }

    override fun r(canvas: Canvas, config: DanmakuConfig) {
        // Draws nothing while d() is null.
        if (d() != null)  {
            viewA.b(canvas, config)
            viewB.b(canvas, config)
        }
    }

    override fun s(config: DanmakuConfig) {
        viewB.p(config)
        viewA.p(config)
        v(
            Math.max(
                viewB.f(),
                viewA.f()
            )
        )
        // Sums both child l() values plus the leading gap and the padding between them, matching
        // bindData.
        B(viewB.l() + viewA.l() + gap + padding)
    }

    override fun t() {
        super.t()
        viewB.t()
        viewA.t()
    }

    override fun e(): Int {
        return 2007
    }
}

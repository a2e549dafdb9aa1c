/*
 * Rotates an arrow view to 180 degrees when expanded and back to 0 when collapsed, either at once
 * or with an ObjectAnimator that runs for the given duration.
 */
package app.drag

import android.animation.ObjectAnimator
import android.view.View

object ArrowAnimator {
    
    /**
     * 旋转箭头
     * @param arrowView 箭头view
     * @param isExpanded 是否展开
     * @param duration 动画时长
     * @param animated 是否有动画
     */
    fun rotateView(arrowView: View?, isExpanded: Boolean, duration: Long, animated: Boolean = true) {
        // A null view makes the call do nothing, so callers can pass an arrow that may not exist.
        arrowView ?: return
        
        if (isExpanded) {
            if (animated) {
                // With a single target value the animator starts from the view's current rotation,
                // so repeated calls with the same state leave the arrow where it is instead of
                // spinning it again.
                ObjectAnimator.ofFloat(arrowView, View.ROTATION, 180f)
                    .setDuration(duration)
                    .start()
            } else {
                arrowView.rotation = 180f
            }
        } else {
            if (animated) {
                ObjectAnimator.ofFloat(arrowView, View.ROTATION, 0f)
                    .setDuration(duration)
                    .start()
            } else {
                arrowView.rotation = 0f
            }
        }
    }
}

/*
 * Supplies empty repeat, start and cancel callbacks, so subclasses need only implement
 * onAnimationEnd.
 */
package app.drag

import android.animation.Animator

abstract class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}
}

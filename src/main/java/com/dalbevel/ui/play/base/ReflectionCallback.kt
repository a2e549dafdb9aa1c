/*
 * No-argument callback that forwards to the activity's continueReflection.
 */
package com.dalbevel.ui.play.base

class ReflectionCallback(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        continueReflection2()
    }

    private fun continueReflection2() {
        activity.continueReflection()
    }
}

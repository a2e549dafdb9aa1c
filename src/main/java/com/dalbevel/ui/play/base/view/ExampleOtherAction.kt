/*
 * Ends evaluation by calling finishEvaluate on the given layout.
 */
package com.dalbevel.ui.play.base.view

fun exampleOtherAction(layout: HdExampleLayout) {
    layout.finishEvaluate()
}

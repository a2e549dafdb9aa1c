/*
 * Returns a callback that calls finishEvaluate each time it runs, not when it is created.
 */
package com.dalbevel.ui.play.base.view

fun exampleOtherActionLambda(layout:HdExampleLayout): () -> Unit = {
    layout.finishEvaluate()
}

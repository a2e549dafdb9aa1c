/*
 * Runs the given callback directly; the layout receiver is unused.
 */
package com.dalbevel.ui.play.base.view

private fun HdExampleLayout.notifyEvaluateDialogClosed(onEvaluateDialogClosed: () -> Unit) {
        onEvaluateDialogClosed.invoke()
    }

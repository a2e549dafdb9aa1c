/*
 * Runs the quiz's completion callback first, then has the layout clear its quiz context.
 */
package com.dalbevel.ui.play.base.view

internal class FinishKnowledgeQuizAction(
    private val context: HdExampleLayout.KnowledgeQuizContext,
    private val layout: HdExampleLayout,
) : () -> Unit {
    override fun invoke() {
        context.completion()
        layout.clearQuizContext()
    }
}

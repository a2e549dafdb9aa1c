/*
 * Builds a fresh ExampleStateLayout on the held Context at every invocation.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context

private class ExampleStateLayoutFactory(
    private val context: Context,
) : () -> ExampleStateLayout {
    override fun invoke(): ExampleStateLayout {
        return ExampleStateLayout(context)
    }
}

/*
 * Lazily creates an ExampleStateLayout for the given context on first access.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.content.Context

private fun HdExampleLayout.exampleStateLayout(context: Context): Lazy<ExampleStateLayout> =
    lazy {
        ExampleStateLayout(context)
    }

/*
 * Forwards each menu passed to this (RecommendMenu) -> Unit callback to the fragment's
 * onRecommendMenuClick.
 */
package com.dalbevel.ui.coursefree.list

import com.dalbevel.model.RecommendMenu

internal class FeatureClickHandler(private val receiver: FreeSubjectFragment) : (RecommendMenu) -> Unit {
    override fun invoke(menu: RecommendMenu) {
        receiver.onRecommendMenuClick(menu)
    }
}

/*
 * A mutable label with id, name, count and selection state; inLabels tests whether it appears in a
 * given list.
 */
package com.dalbevel.model

data class Label(var id: Int = 0, var name: String, var count: Int = 0, var selected: Boolean = false,var showPopOver:Boolean=false,var recentlySeasonId:Int =0,var tip: String? = null) {
    fun inLabels(labels: List<Label>?): Boolean {
        if (labels != null) {
            for (l in labels) {
                // Either field matching counts, so two labels that both keep the default id 0
                // always match; a null list gives false.
                if (l.id == id || l.name == name) {
                    return true
                }
            }
        }

        return false
    }
}

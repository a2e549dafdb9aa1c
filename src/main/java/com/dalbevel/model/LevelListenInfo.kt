/*
 * Parcelable pairing of a level, a listen-mode code and a list of levels.
 */
package com.dalbevel.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelListenInfo(val level: Level, val listenWay: Int, var levelList: List<Level>) :
    Parcelable {
    fun findBasicLevel(): Level? {
        for (level in levelList) {
            // The first level whose name equals the literal wins; an empty list or no match gives
            // null.
            if (level.name == "同步基础") return level
        }
        return null
    }

    fun listenWayName(): String {
        return if (listenWay == 1) "按教材听" else "按专题听"
    }
}

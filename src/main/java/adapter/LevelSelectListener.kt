/*
 * A one-method callback, usable as a lambda, that receives the chosen LevelSelectInfo.
 */
package adapter

import com.dalbevel.ui.coursefree.list.LevelSelectInfo

fun interface LevelSelectListener {

    fun onLevelSelected(levelSelectInfo: LevelSelectInfo)
}

/*
 * Accepts a level id only when it is zero or greater.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

internal object EnterLevelIdValidator : (Int) -> Boolean {
	override fun invoke(id: Int) = isValidIndex(id)

	fun isValidIndex(index: Int): Boolean = index >= 0
}

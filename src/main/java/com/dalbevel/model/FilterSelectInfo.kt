/*
 * Keeps one selected AuthType, Grade and Year in an observable object. Every setter calls
 * notifyChange, so bound views refresh. selected routes a GroupItem to the matching field by its
 * runtime type, and isSelected checks it by data-class equality. The nested data classes supply
 * their display text through itemName.
 */
package com.dalbevel.model

import androidx.databinding.BaseObservable
import com.dalbevel.model.adapteritem.GroupItem

class FilterSelectInfo : BaseObservable() {

    var authType: AuthType = AuthType(-1,"")
        set(value) {
            field = value
            notifyChange()
        }

    var grade: Grade = Grade("")
        set(value) {
            field = value
            notifyChange()
        }

    var year: Year = Year(-1)
        set(value) {
            field = value
            notifyChange()
        }


    /**
     * Builds new value objects rather than sharing them, so changing the copy's var fields leaves
     * this instance untouched.
     */
    fun copy(): FilterSelectInfo {
        return FilterSelectInfo().apply {
            authType = AuthType(this@FilterSelectInfo.authType.authType, this@FilterSelectInfo.authType.name)
            grade = Grade(this@FilterSelectInfo.grade.grade)
            year = Year(this@FilterSelectInfo.year.year)
        }
    }

    /**
     * Comparison is structural, so AuthType(2,"A") matches any other AuthType(2,"A"). Subject and
     * other item kinds always return false.
     */
    fun isSelected(item: GroupItem): Boolean {
       return when(item) {
            is AuthType -> authType == item
            is Grade -> grade == item
            is Year -> year == item
            else -> false
        }
    }

    /**
     * Subject and any other item kind are ignored, because there is no field to hold them.
     */
    fun selected(item: GroupItem) {
        when(item) {
            is AuthType -> authType = item
            is Grade -> grade = item
            is Year -> year = item
        }
    }


    data class AuthType(var authType:Int = -1,var name:String) : GroupItem() {
        override fun itemName(): String = name
    }

    data class Grade(var grade: String) : GroupItem() {
        override fun itemName(): String = grade
    }

    data class Year(var year: Int = -1):GroupItem() {
        // Years up to 1977 are treated as unset and show no label
        override fun itemName(): String  = if (year <= 1977) "" else ("$year-${year+1}")
    }

    data class Subject(var subject: String) : GroupItem() {
        override fun itemName(): String = subject
    }

}

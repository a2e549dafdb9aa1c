/*
 * Wraps a single nullable token key for a gift course.
 */
package com.dalbevel.model

data class GiftCourseToken(val tokenKey:String?)

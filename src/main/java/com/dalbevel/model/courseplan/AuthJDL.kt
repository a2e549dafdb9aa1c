/*
 * Wraps a single boolean, isAuth, in a data class.
 */
package com.dalbevel.model.courseplan

data class AuthJDL(
    val isAuth: Boolean
)

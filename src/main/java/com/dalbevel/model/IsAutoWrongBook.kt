/*
 * Wraps one nullable user setting flag that defaults to true when omitted.
 */
package com.dalbevel.model

data class IsAutoWrongBook (
    var userSetting:Boolean?=true
)

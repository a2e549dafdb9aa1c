/*
 * Holds a user's numeric id, optional temporary token and session id.
 */
package com.dalbevel.model

data class UserSession(
	var userid : Int,
	var tmpToken : String?,
	var sessionid : String
)

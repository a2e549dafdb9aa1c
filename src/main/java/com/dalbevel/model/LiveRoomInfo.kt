/*
 * Groups five mutable room fields, of which only user_avatar and userid may be null.
 */
package com.dalbevel.model

data class LiveRoomInfo(
        var appsign:String,
        var roomid:Long,
        var user_avatar:String?,
        var userid:String?,
        var username:String
)

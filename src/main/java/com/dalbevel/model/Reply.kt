/*
 * Mutable holder for one reply's author, content and image; every field is nullable.
 */
package com.dalbevel.model

class Reply(
    var username: String?,
    var content: String?,
    var userImg:String?,
    var isTeacher: String?,
    var hasAttachmentData: Boolean?
)

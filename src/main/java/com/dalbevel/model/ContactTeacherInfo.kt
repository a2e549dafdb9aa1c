/*
 * Plain value holder for a teacher's mobile number, address and name.
 */
package com.dalbevel.model

data class ContactTeacherInfo(val mobile: String,
                              val address: String,
                              val teacherName: String)

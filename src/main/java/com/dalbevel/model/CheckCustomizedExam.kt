/*
 * Holds a success flag together with its CustomizedExamExists payload, both reassignable.
 */
package com.dalbevel.model

data class CheckCustomizedExam (
    var success: Boolean,
    var data: CustomizedExamExists
)

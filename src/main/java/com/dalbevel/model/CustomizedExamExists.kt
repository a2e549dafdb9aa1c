/*
 * Wraps an int existence flag that defaults to 1 when none is given.
 */
package com.dalbevel.model

data class CustomizedExamExists(var exists: Int = 1)

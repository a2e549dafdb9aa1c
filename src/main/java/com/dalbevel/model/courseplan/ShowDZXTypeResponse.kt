/*
 * Carries a single content type string, which may be null.
 */
package com.dalbevel.model.courseplan

data class ShowDZXTypeResponse(val contentType: String?)

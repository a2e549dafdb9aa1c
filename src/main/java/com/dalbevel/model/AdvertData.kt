/*
 * Pairs a success flag with a non-null Advert; both fields can be reassigned.
 */
package com.dalbevel.model

data class AdvertData(var success: Boolean, var data: Advert)

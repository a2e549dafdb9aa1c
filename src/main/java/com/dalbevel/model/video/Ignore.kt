package com.dalbevel.model.video

/**
 * Marks a property that is handed in at run time and is not part of the data read from the API
 * or written to a Parcel.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class Ignore

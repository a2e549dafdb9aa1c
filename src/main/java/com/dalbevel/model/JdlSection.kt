/*
 * Holds a section's cover, name and duration as mutable fields.
 */
package com.dalbevel.model

/**
 * Generated equals, hashCode and copy use all three properties.
 */
data class JdlSection(var cover: String, var name: String, var duration: Long)

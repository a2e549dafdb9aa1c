package com.dalbevel.utils

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalbevel.MainApplication

/* Resources of the app, read through the application context. */

private val appContext get() = MainApplication.getInstance()

/** The colour int of a colour resource. */
fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(appContext, id)

@JvmName("intGetColor")
fun Int.getColor(): Int = getColor(this)

fun getResColor(@ColorRes id: Int): Int = getColor(id)

fun resColor(@ColorRes id: Int): Int = getColor(id)

fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(appContext, id)

@JvmName("intGetDrawable")
fun Int.getDrawable(): Drawable? = getDrawable(this)

fun getString2(@StringRes id: Int): String = appContext.getString(id)

/** A dimension resource in pixels. */
fun getDimension2(@DimenRes id: Int): Float = appContext.resources.getDimension(id)

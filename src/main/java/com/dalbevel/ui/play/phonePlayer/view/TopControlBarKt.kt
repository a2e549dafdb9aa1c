/*
 * Publishes updateTopControlBar under the JVM class name TopControlBarKt, so Java callers reach it
 * through that class; the function does nothing with its arguments.
 */
@file:JvmName("TopControlBarKt")
package com.dalbevel.ui.play.phonePlayer.view

fun updateTopControlBar(topControlBar: PhoneTopControlBar, landscape: Boolean) {
}

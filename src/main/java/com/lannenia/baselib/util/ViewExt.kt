package com.lannenia.baselib.util

import android.content.res.Resources
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * These dp in pixels, rounded to the nearest pixel.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

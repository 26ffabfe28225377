package com.zalnobex.experience_trindade_porto.ui.util

import android.content.Context

import kotlin.math.roundToInt

/**
 * Conversions between density-independent pixels and pixels.
 */
object DimensionsHelper {

    /**
     * Converts [dp] to pixels with the display density of [context], rounded to the nearest
     * pixel.
     */
    fun convertDpToPixel(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}

/*
 * Zooms ViewPager pages out as they move away: off-screen pages are hidden, near ones scaled,
 * shifted and faded from one scale factor.
 */
package com.zalnobex.page_viewer.page_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

private const val MIN_SCALE = 0.85f
private const val MIN_ALPHA = 0.5f

/**
 * Pages shrink down to MIN_SCALE and fade down to MIN_ALPHA as they move away from the centre.
 */
class ZoomOutPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position < -1 || position > 1) {
            page.alpha = 0f
            return
        }

        // Position 0.1 gives 0.9; any distance from 0.15 on stops at 0.85.
        val scaleFactor = max(MIN_SCALE, 1 - abs(position))
        val verticalMargin = page.height * (1 - scaleFactor) / 2
        val horizontalMargin = page.width * (1 - scaleFactor) / 2
        // Pulls a shrunken page toward the centre: width 1000, height 1600, scale 0.85 give 75 −
        // 60 = 15 px.
        page.translationX =
            if (position < 0) horizontalMargin - verticalMargin / 2 else -horizontalMargin + verticalMargin / 2
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
        // Scale 0.9 gives 0.5 + 0.333 × 0.5 ≈ 0.67.
        page.alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)
    }
}

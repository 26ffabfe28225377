package com.zalnobex.page_viewer.page_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Keeps the pages in place and cross-fades them.
 */
class FadePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Cancels the pager's slide, so the pages overlap.
        page.translationX = -position * page.width
        page.alpha = if (abs(position) < 1) 1 - abs(position) else 0f
    }
}

package com.zalnobex.page_viewer.custom_view_pager

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

private const val DEFAULT_SCROLL_DURATION = 250

/**
 * Scroller whose scrolls all last scrollDuration ms, whatever duration the ViewPager asks for.
 */
class CustomScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    var scrollDuration: Int = DEFAULT_SCROLL_DURATION

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}

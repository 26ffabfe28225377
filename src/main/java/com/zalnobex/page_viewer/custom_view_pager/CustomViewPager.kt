/*
 * Wraps ViewPager so page swiping can be switched off, the pager can size itself to its tallest
 * page, and page-change scrolls use a CustomScroller with a linear interpolator. That scroller is
 * created once and placed into ViewPager's internal scroller field at construction and again
 * whenever scrollDuration is set. onMeasure picks between normal sizing and wrap-to-tallest-child
 * from the fullscreen flag, and setFullscreen triggers a new layout pass.
 */
package com.zalnobex.page_viewer.custom_view_pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.viewpager.widget.ViewPager

class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * Shared CustomScroller instance for setting and getting scroll duration
     */
    private val scroller = CustomScroller(context, LinearInterpolator())

    /**
     * Flag for scroll support
     */
    var isScrollEnabled: Boolean = true

    /**
     * Reads and writes the duration held by the shared scroller, then puts that same scroller back
     * into the pager.
     */
    var scrollDuration: Int
        get() = scroller.scrollDuration
        set(value) {
            scroller.scrollDuration = value
            configureViewPagerScroller()
        }

    /**
     * Flag for full screen support
     */
    private var mFullscreen: Boolean = false

    init {
        configureViewPagerScroller()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isFullscreen()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Wrap the pager to the height of its tallest child
            var maxHeight = 0

            // Only attached page views count, so the height follows the pages the pager currently
            // holds.
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                // An UNSPECIFIED height lets each child report its natural height, not one limited
                // by the parent.
                childAt.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

                val childHeight = childAt.measuredHeight
                if (childHeight > maxHeight) {
                    maxHeight = childHeight
                }
            }

            // For example, children measuring 120 and 300 give an exact height of 300.
            val exactlyMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, exactlyMeasureSpec)
        }
    }

    /**
     * Returning false from this and onInterceptTouchEvent leaves drags unhandled by the pager, so
     * swiping does nothing.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScrollEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScrollEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * Replaces ViewPager's private scroller through reflection so the custom duration applies
     */
    private fun configureViewPagerScroller() {
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            // If the field lookup or write throws, the exception is ignored and ViewPager keeps
            // its own scroller.
            scrollerField.set(this, scroller)
        }catch (e: NoSuchFieldException) {

        }catch (e: IllegalArgumentException) {

        }catch (e: IllegalAccessException) {

        }
    }

    fun isFullscreen(): Boolean = mFullscreen

    /**
     * Enable or disable the full screen mode for ViewPager
     */
    fun setFullscreen(enabled: Boolean) {
        this.mFullscreen = enabled

        invalidate()
        // A new layout pass is needed so onMeasure runs again under the new mode.
        requestLayout()
    }
}

/*
 * Exercises PageViewer through its two listeners. One supplies each page's layout, binding and the
 * count, and the other is told of each page change. The test reads the inner ViewPager's children
 * to see which pages are built, moves to a page with and without animation, and swaps the data to
 * show that the pager rebuilds from the listener.
 */
package com.zalnobex.page_viewer

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageViewerTest {

    @Test
    fun showsTheListenersPagesAndMovesToAPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pageViewer = PageViewer(activity)
        activity.setContentView(pageViewer)
        val pager = pageViewer.findViewById<ViewPager>(R.id.layout_page_viewer_custom_view_pager)
        // bindData and getCount below read this var, so reassigning it later changes what the
        // listener reports.
        var pages = listOf("a", "b", "c")
        val changes = mutableListOf<Int>()
        pageViewer.setOnPageListener(object : PageViewer.OnPageListener {
            override fun onPageChanged(position: Int) {
                changes.add(position)
            }
        })
        pageViewer.setOnPageLayoutListener(object : PageViewer.OnPageLayoutListener {
            override fun getLayoutId(position: Int) = android.R.layout.simple_list_item_1

            override fun bindData(view: View, position: Int) {
                (view as TextView).text = pages[position]
            }

            override fun getCount() = pages.size
        })
        fun shownPages(): Set<String> {
            // Pending main-looper work runs first, so layout and page changes posted by the pager
            // have happened before its children are read.
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until pager.childCount).map { (pager.getChildAt(it) as TextView).text.toString() }.toSet()
        }

        // The pager holds the current page and its neighbours.
        assertEquals(setOf("a", "b"), shownPages())
        assertEquals(3, pageViewer.getPageCount())

        // As the audio's time reaches the last image.
        pageViewer.setCurrentPagePosition(2, true)
        assertTrue("c" in shownPages())
        assertEquals(2, pageViewer.currentPagePosition)
        // Exactly one change is reported, for the target page, even though the move was animated.
        assertEquals(listOf(2), changes)

        // As the next item's images replace the previous ones.
        pages = listOf("d", "e")
        // The count shrank from three to two, so the viewer is told before moving. Setting
        // position 0 without animation then shows d and its neighbour e.
        pageViewer.notifyDataChanged()
        pageViewer.setCurrentPagePosition(0, false)
        assertEquals(setOf("d", "e"), shownPages())
    }
}

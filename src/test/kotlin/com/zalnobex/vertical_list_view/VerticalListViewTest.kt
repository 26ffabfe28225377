/*
 * Checks VerticalListView's listener-driven rows. A full notify builds one row per item, in order,
 * inside its inner LinearLayout. Notifying a single position rebinds that row from the current
 * data.
 */
package com.zalnobex.vertical_list_view

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerticalListViewTest {
    @Test
    fun laysOutTheRowsItIsGivenAndRebindsOne() {
        val rows = mutableListOf("a", "b", "c")
        val list = VerticalListView(RuntimeEnvironment.getApplication())
        list.setOnVerticalListListener(object : VerticalListView.OnVerticalListListener {
            override fun getCount() = rows.size
            override fun getLayoutId(position: Int) = android.R.layout.simple_list_item_1
            override fun bindData(view: View, position: Int) { (view as TextView).text = rows[position] }
        })

        // Builds the three rows a, b and c from the listener.
        list.notifyDataChanged()
        rows[1] = "B"
        // The data changed after the rows were built, so row 1 is rebound to show B while rows 0
        // and 2 keep their text.
        list.notifyItemDataChanged(1)

        val content = list.findViewById<LinearLayout>(R.id.layout_vertical_list_content_layout)
        assertEquals(listOf("a", "B", "c"), (0 until content.childCount).map { (content.getChildAt(it) as TextView).text.toString() })
    }
}

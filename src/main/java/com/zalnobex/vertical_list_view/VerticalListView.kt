/*
 * Shows a vertical, scrollable list by inflating one view per position into a LinearLayout inside
 * a NestedScrollView. A registered OnVerticalListListener supplies the count, the layout per
 * position and the binding. notifyDataChanged rebuilds every row, while notifyItemDataChanged
 * rebinds one existing row. Both do nothing until a listener is set.
 */
package com.zalnobex.vertical_list_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView

class VerticalListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        // This init block must stay above the findViewById properties, because Kotlin runs
        // initializers in declaration order and the views don't exist before inflation.
        RelativeLayout.inflate(context, R.layout.layout_vertical_list, this)
    }

    private val nestedScrollView: NestedScrollView = findViewById(R.id.layout_vertical_list_scroll_view)
    private val contentLayout: LinearLayout = findViewById(R.id.layout_vertical_list_content_layout)

    private var onVerticalListListener: OnVerticalListListener? = null

    fun setOnVerticalListListener(listener: OnVerticalListListener) {
        this.onVerticalListListener = listener
    }

    fun scrollTo(x: Int, y: Int, smoothScroll: Boolean) = if (smoothScroll) nestedScrollView.smoothScrollTo(x, y) else nestedScrollView.scrollTo(x, y)

    fun notifyDataChanged() {
        updateList()
    }

    fun notifyItemDataChanged(index: Int) {
        updateItem(index)
    }

    fun destroy() {
        // Clears the listener too, so later notify calls do nothing until a new one is set.
        contentLayout.removeAllViews()
        onVerticalListListener = null
    }

    private fun updateList() {
        onVerticalListListener?.let {
            // Rows are not reused: a count of 3 re-inflates three views at child indexes 0 to 2 on
            // every call.
            contentLayout.removeAllViews()
            for (i in 0 until it.getCount()) {
                // attachToRoot is false, so contentLayout's layout params are applied and the view
                // is added explicitly below.
                val view = LayoutInflater.from(contentLayout.context).inflate(it.getLayoutId(i), contentLayout, false)
                it.bindData(view, i)
                contentLayout.addView(view)
            }
        }
    }

    private fun updateItem(index: Int) {
        onVerticalListListener?.let {
            // The index must name a child from the last rebuild, because a child's index equals
            // its list position.
            it.bindData(contentLayout.getChildAt(index), index)
        }
    }

    interface OnVerticalListListener {
        fun getCount(): Int
        fun getLayoutId(position: Int): Int
        fun bindData(view: View, position: Int)
    }
}

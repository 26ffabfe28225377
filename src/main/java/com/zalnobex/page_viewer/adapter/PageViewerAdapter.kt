package com.zalnobex.page_viewer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * PagerAdapter whose page count, page layouts and page data come from the listener. Each page is
 * the root view of the layout the listener names.
 */
class PageViewerAdapter(
    private val _onPageViewerAdapterListener: OnPageViewerAdapterListener
) : PagerAdapter() {

    override fun getCount(): Int {
        return _onPageViewerAdapterListener.getCount()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(_onPageViewerAdapterListener.getLayoutId(position), container, false)
        _onPageViewerAdapterListener.bindData(view, position)
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so pages show the listener's new data.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    interface OnPageViewerAdapterListener {
        fun getLayoutId(position: Int): Int

        fun bindData(view: View, position: Int)

        fun getCount(): Int
    }
}

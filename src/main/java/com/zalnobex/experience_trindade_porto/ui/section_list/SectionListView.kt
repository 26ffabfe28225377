/*
 * Hosts a vertical RecyclerView of sections and relays the SectionsAdapter's callbacks to one
 * OnSectionListViewListener. Construction inflates the layout, stores the language context and
 * then builds the adapter with it, and setSections feeds lists to that adapter. When a section
 * finishes opening, the view scrolls that section to the top before forwarding the event, using
 * the position recorded on the preceding click.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.section_list.model.SectionInfo

class SectionListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Views
    private val _sectionsLayout: LinearLayout
    private val _sectionsRecyclerView: RecyclerView

    // Listeners
    private var _onSectionListViewListener: OnSectionListViewListener? = null
    /**
     * Set on each section click and read when that section's open animation ends.
     */
    private var _selectedSectionPosition: Int = 0
    private var _selectedItemPosition: Int = 0

    // Utils
    private lateinit var _languageContext: Context

    init {
        inflate(context, R.layout.view_section_list, this)

        // Views
        _sectionsLayout = findViewById(R.id.view_section_list_sections_layout)
        _sectionsRecyclerView = findViewById(R.id.view_section_list_sections_recycler_view)

        // Must run before setSectionsRecyclerView, which reads the lateinit _languageContext; the
        // adapter is still null here, so configureViewTexts does nothing yet.
        setLanguageContext(context)
        setSectionsRecyclerView()
    }

    // Setters
    fun setLanguageContext(context: Context) {
        _languageContext = context
        configureViewTexts()
    }

    fun setOnSectionListViewListener(listener: OnSectionListViewListener) {
        _onSectionListViewListener = listener
    }

    /**
     * Requires the adapter created during construction; after destroy() the adapter is null and
     * this cast throws.
     */
    fun setSections(sections: List<SectionInfo>) {
        (_sectionsRecyclerView.adapter as SectionsAdapter).submitList(sections)
    }

    // Functions
    fun focusSection(position: Int) {
        // SNAP_TO_START ends the scroll with the target row's top aligned to the list's top
        // instead of the nearest visible edge.
        val smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = position
        // Does nothing if no layout manager is set.
        _sectionsRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    fun destroy() {
        _sectionsRecyclerView.adapter?.onDetachedFromRecyclerView(_sectionsRecyclerView)
        // Once cleared, setSections must not be called again.
        _sectionsRecyclerView.adapter = null
    }

    // RecyclerView
    private fun setSectionsRecyclerView() {
        _sectionsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        _sectionsRecyclerView.adapter = SectionsAdapter(_languageContext, object : SectionsAdapter.OnSectionsAdapterListener {
            override fun onSectionClicked(view: View, id: Long, position: Int) {
                _selectedSectionPosition = position
                _onSectionListViewListener?.onSectionClicked(view, id, position)
            }

            override fun onSectionOpened(view: View) {
                // The click callback runs synchronously and the open animation lasts 1000 ms, so
                // _selectedSectionPosition already holds the clicked row here.
                focusSection(_selectedSectionPosition)
                _onSectionListViewListener?.onSectionOpened(view)
            }

            override fun onSectionClosed(view: View) {

            }

            override fun onItemClicked(view: View, id: Long, position: Int) {
                _selectedItemPosition = position
                _onSectionListViewListener?.onItemClicked(view, id, position)
            }
        })
    }

    /**
     * Nullable cast: during init this runs before the adapter exists and then has no effect.
     */
    private fun configureViewTexts() {
        (_sectionsRecyclerView.adapter as SectionsAdapter?)?.setLanguageContext(_languageContext)
    }

    // Interfaces
    interface OnSectionListViewListener {
        fun onSectionClicked(view: View, id: Long, position: Int)
        fun onSectionOpened(view: View)
        fun onSectionClosed(view: View)
        fun onItemClicked(view: View, id: Long, position: Int)
    }
}

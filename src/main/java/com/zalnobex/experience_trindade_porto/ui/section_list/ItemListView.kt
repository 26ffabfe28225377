/*
 * A RelativeLayout that inflates its own layout and shows ItemInfo rows in a vertical RecyclerView
 * driven by ItemsAdapter. A tap on a row's button reaches this view through the adapter's
 * listener. The view records the tapped position and then forwards the tap to whatever
 * OnItemListViewListener was set. The recorded position is where focusItem later smooth-scrolls.
 * The language context is handed to the adapter when it is built and again on each
 * setLanguageContext call, and destroy detaches the adapter and drops the listener.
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
import com.zalnobex.experience_trindade_porto.ui.section_list.model.ItemInfo

class ItemListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {

    /**
     * Implemented by the host to hear row taps; position may be RecyclerView.NO_POSITION when the
     * row was no longer bound at tap time.
     */
    interface OnItemListViewListener {
        fun onItemClicked(view: View, id: Long, position: Int)
    }

    /**
     * Lateinit, so init must call setLanguageContext before setItemsRecyclerView reads this field
     * to build the adapter.
     */
    private lateinit var _languageContext: Context

    private val _itemsLayout: LinearLayout
    private val _itemsRecyclerView: RecyclerView

    /**
     * Defaults to 0, so focusItem targets the first row until a tap with a valid position is
     * recorded.
     */
    private var _selectedItemPosition: Int = 0
    private var _onItemListViewListener: OnItemListViewListener? = null

    init {
        inflate(context, R.layout.view_item_list, this)

        _itemsLayout = findViewById(R.id.view_item_list_items_layout)
        _itemsRecyclerView = findViewById(R.id.view_item_list_items_recycler_view)

        // At this point the adapter is not set yet, so configureViewTexts finds nothing to update
        // and only the field assignment takes effect.
        setLanguageContext(context)
        setItemsRecyclerView()
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Configuration of this View
    ///////////////////////////////////////////////////////////////////////////////////////////////

    fun setLanguageContext(context: Context) {
        _languageContext = context
        configureViewTexts()
    }

    fun setOnItemListViewListener(listener: OnItemListViewListener) {
        _onItemListViewListener = listener
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Control of this View
    ///////////////////////////////////////////////////////////////////////////////////////////////

    fun setItems(items: List<ItemInfo>) {
        (_itemsRecyclerView.adapter as ItemsAdapter).submitList(items)
    }

    fun focusItem() {
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
            // SNAP_TO_START scrolls until the target row's top lines up with the list's top,
            // instead of stopping as soon as the row is visible.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = _selectedItemPosition
        _itemsRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Other functions
    ///////////////////////////////////////////////////////////////////////////////////////////////

    fun destroy() {
        // The adapter is told it is detached and then removed, so setItems must not be called
        // after destroy, because its cast of a null adapter would throw.
        _itemsRecyclerView.adapter?.onDetachedFromRecyclerView(_itemsRecyclerView)
        _itemsRecyclerView.adapter = null

        _onItemListViewListener = null
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Private functions
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private fun setItemsRecyclerView() {
        _itemsRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // A NO_POSITION tap still reaches the host, but it leaves the last valid selected position
        // unchanged.
        val itemsAdapterListener = ItemsAdapter.OnItemsAdapterListener { view, id, position ->
            if (position != RecyclerView.NO_POSITION) {
                _selectedItemPosition = position
            }
            _onItemListViewListener?.onItemClicked(view, id, position)
        }

        _itemsRecyclerView.adapter = ItemsAdapter(_languageContext, itemsAdapterListener)
    }

    private fun configureViewTexts() {
        (_itemsRecyclerView.adapter as? ItemsAdapter)?.setLanguageContext(_languageContext)
    }

    // endregion
}

/*
 * A compound layout for favorites that shows one of three panels: a "tour undefined" message, an
 * "empty list" message, or a vertical RecyclerView of FavoriteInfo items. Construction inflates
 * the layout, looks up the child views, applies localized texts from the language context,
 * attaches a FavoritesAdapter and hides all three panels. The host then calls setFavorites to fill
 * the list and pick a panel, and tourUndefinedVisible to toggle the tour message. Item clicks go
 * from the adapter's listener to the host's OnFavoritesViewListener, and destroy releases both the
 * adapter and the listener.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.favorites.model.FavoriteInfo

class FavoritesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface OnFavoritesViewListener {
        fun onFavoriteClicked(view: View, id: Long, position: Int)
        fun onRemoveBtnClicked(view: View, id: Long, position: Int)
    }

    /**
     * Set in the second init block by setLanguageContext, and read both when the adapter is built
     * and whenever texts are reapplied.
     */
    private lateinit var _languageContext: Context

    // The layout has to be inflated before the views below are looked up
    init {
        inflate(context, R.layout.view_favorites, this)
    }

    private val _tourUndefinedLayout: LinearLayout =
        findViewById(R.id.view_favorites_tour_undefined_layout)
    private val _tourUndefinedTitleTextView: TextView =
        findViewById(R.id.view_favorites_tour_undefined_title)
    private val _tourUndefinedSubtitleTextView: TextView =
        findViewById(R.id.view_favorites_tour_undefined_subtitle)

    private val _emptyListLayout: LinearLayout =
        findViewById(R.id.view_favorites_empty_list_layout)
    private val _emptyListTitleTextView: TextView =
        findViewById(R.id.view_favorites_empty_list_title)
    private val _emptyListSubtitleTextView: TextView =
        findViewById(R.id.view_favorites_empty_list_subtitle)

    private val _favoritesLayout: LinearLayout =
        findViewById(R.id.view_favorites_items_layout)
    private val _favoritesRecyclerView: RecyclerView =
        findViewById(R.id.view_favorites_recycler_view)

    /**
     * Nullable, so clicks that arrive before a listener is set or after destroy are dropped.
     */
    private var _onFavoritesViewListener: OnFavoritesViewListener? = null

    init {
        // This must run before setFavoritesRecyclerView, because the adapter constructor reads the
        // lateinit _languageContext. At this point the adapter is still null, so
        // configureViewTexts only sets the four message texts.
        setLanguageContext(context)

        setFavoritesRecyclerView()

        _emptyListLayout.visibility = GONE
        _tourUndefinedLayout.visibility = GONE
        _favoritesLayout.visibility = GONE
    }

    fun setLanguageContext(context: Context) {
        _languageContext = context
        configureViewTexts()
    }

    fun setOnFavoritesViewListener(listener: OnFavoritesViewListener) {
        _onFavoritesViewListener = listener
    }

    /**
     * Only this panel is changed. setFavorites later hides it in both of its branches.
     */
    fun tourUndefinedVisible(visible: Boolean) {
        if (visible) {
            _tourUndefinedLayout.visibility = VISIBLE
        } else {
            _tourUndefinedLayout.visibility = GONE
        }
    }

    fun setFavorites(favorites: MutableList<FavoriteInfo>) {

        // This non-null cast needs the adapter created in init, so this method must not be called
        // after destroy.
        val favoritesAdapter = _favoritesRecyclerView.adapter as FavoritesAdapter
        favoritesAdapter.submitList(favorites)

        // An empty list shows only the empty message. Any other list shows only the items. For
        // example, a list of 3 favorites makes just _favoritesLayout visible.
        if (favorites.isEmpty()) {
            _emptyListLayout.visibility = VISIBLE
            _tourUndefinedLayout.visibility = GONE
            _favoritesLayout.visibility = GONE
        } else {
            _emptyListLayout.visibility = GONE
            _tourUndefinedLayout.visibility = GONE
            _favoritesLayout.visibility = VISIBLE
        }
    }

    fun destroy() {
        // Notifies the adapter itself before the reference is cleared.
        _favoritesRecyclerView.adapter?.onDetachedFromRecyclerView(_favoritesRecyclerView)
        _favoritesRecyclerView.adapter = null

        _onFavoritesViewListener = null
    }

    private fun setFavoritesRecyclerView() {

        _favoritesRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The listener reads _onFavoritesViewListener at click time, so a listener set after
        // construction still receives events. The adapter's remove callback is passed on as
        // onRemoveBtnClicked.
        _favoritesRecyclerView.adapter =
            FavoritesAdapter(_languageContext, object : FavoritesAdapter.OnFavoritesAdapterListener {
                override fun onFavoriteClicked(view: View, id: Long, position: Int) {
                    _onFavoritesViewListener?.onFavoriteClicked(view, id, position)
                }

                override fun onRemoveFavoriteBtnClicked(
                    view: View,
                    id: Long,
                    position: Int
                ) {
                    _onFavoritesViewListener?.onRemoveBtnClicked(view, id, position)
                }
            })
    }

    private fun configureViewTexts() {
        _tourUndefinedTitleTextView.text =
            _languageContext.getString(R.string.favorites_view_tour_undefined_title)
        _tourUndefinedSubtitleTextView.text =
            _languageContext.getString(R.string.favorites_view_tour_undefined_subtitle)

        _emptyListTitleTextView.text =
            _languageContext.getString(R.string.favorites_view_empty_list_title)
        _emptyListSubtitleTextView.text =
            _languageContext.getString(R.string.favorites_view_empty_list_subtitle)

        // A copy of the current list is resubmitted after the context changes so that shown rows
        // are bound again with the new language. The adapter is null during init, so these three
        // steps do nothing then.
        val oldFavorites = (_favoritesRecyclerView.adapter as FavoritesAdapter?)?.currentList
        (_favoritesRecyclerView.adapter as FavoritesAdapter?)?.setLanguageContext(_languageContext)
        (_favoritesRecyclerView.adapter as FavoritesAdapter?)?.submitList(oldFavorites?.toMutableList())
    }

}

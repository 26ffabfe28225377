package com.zalnobex.experience_trindade_porto.ui.language_list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.language_list.model.LanguageInfo

class LanguageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * lateinit: assigned by setLanguageContext in the second init block, before the adapter is
     * created.
     */
    private lateinit var _languageContext: Context

    private var _onLanguageListViewListener: OnLanguageListViewListener? = null

    // The layout has to be inflated before the views below are looked up.
    init {
        inflate(context, R.layout.view_language_list, this)
    }

    // Layouts
    private val _languagesLayout: RelativeLayout =
        findViewById(R.id.view_language_list_languages_layout)

    // Recycler views
    private val _languagesRecyclerView: RecyclerView =
        findViewById(R.id.view_language_list_languages_recycler_view)

    /**
     * Order matters: setLanguagesRecyclerView reads _languageContext, so setLanguageContext must
     * run first. At that point no adapter exists yet, so configureViewTexts does nothing.
     */
    init {
        setLanguageContext(context)
        setLanguagesRecyclerView()
    }


    fun setLanguageContext(context: Context) {
        _languageContext = context
        configureViewTexts()
    }

    /**
     * Sets the [OnLanguageListViewListener] for this view.
     *
     * @param listener an object that implements [OnLanguageListViewListener].
     */
    fun setOnLanguageListViewListener(listener: OnLanguageListViewListener) {
        _onLanguageListViewListener = listener
    }

    /**
     * Sets the languages showed to the user.
     *
     * @param languages A list of [LanguageInfo]s that represent the languages available in the app.
     */
    fun setLanguages(languages: List<LanguageInfo>) {
        (_languagesRecyclerView.adapter as LanguageListAdapter?)?.submitList(languages)
        // Fades the list in over 350 ms from the alpha of 0 set in setLanguagesRecyclerView.
        _languagesLayout.animate()
            .setDuration(350)
            .alpha(1f)
    }

    // Prepares this view to be destroyed.
    fun destroy() {
        // The detach callback is invoked by hand before the adapter is dropped.
        _languagesRecyclerView.adapter?.onDetachedFromRecyclerView(_languagesRecyclerView)
        _languagesRecyclerView.adapter = null

        // Clicks still pending after this are forwarded to a null listener and so ignored.
        _onLanguageListViewListener = null
    }

    /** Prepares the [_languagesRecyclerView] to be used. */
    private fun setLanguagesRecyclerView() {
        _languagesRecyclerView.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        _languagesRecyclerView.adapter = LanguageListAdapter(
            _languageContext,
            object : LanguageListAdapter.OnLanguageListAdapterListener {
                override fun onLanguageClicked(view: View, id: Long, position: Int) {
                    _onLanguageListViewListener?.onLanguageClicked(view, id, position)
                }
            }
        )
        // Kept invisible until setLanguages supplies the items.
        _languagesLayout.alpha = 0f
    }

    /** Passes the language context to the adapter and resubmits the current list. */
    private fun configureViewTexts() {
        // A new list object is submitted because ListAdapter ignores a list identical to the
        // current one. With no adapter, nothing is submitted.
        val languages =
            (_languagesRecyclerView.adapter as LanguageListAdapter?)?.currentList
        (_languagesRecyclerView.adapter as LanguageListAdapter?)?.setLanguageContext(
            _languageContext
        )

        (_languagesRecyclerView.adapter as LanguageListAdapter?)?.submitList(languages?.toMutableList())
    }

    /**
     * Interface through which events are communicated from [LanguageListView].
     */
    interface OnLanguageListViewListener {
        /**
         * Called when a language is selected.
         *
         * @param view the language view that was clicked.
         * @param id the unique id for the language that was selected.
         * @param position position of the language on the available languages list.
         */
        fun onLanguageClicked(
            view: View,
            id: Long,
            position: Int
        )
    }
}

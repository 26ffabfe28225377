/*
 * Composite list-screen view: it inflates its own layout, shows a logo and a localized title and
 * description, and lists tours in a RecyclerView backed by TourListAdapter. Taps flow from the
 * adapter through this view's listener to whoever registered one. The language context starts as
 * the view's own context and can be replaced later, and the tours block stays transparent until
 * the first setTours fades it in.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.tour_list.model.TourInfo

class TourListView : RelativeLayout {
    // The layout must be inflated before the child views below are looked up
    init {
        inflate(context, R.layout.view_tour_list, this)
    }

    private lateinit var _languageContext: Context
    private var _onTourListViewListener: OnTourListViewListener? = null
    private val _logoImageView: ImageView =
        findViewById(R.id.view_tour_list_logo)
    private val _titleTextView: TextView =
        findViewById(R.id.view_tour_list_title)
    private val _descriptionTextView: TextView =
        findViewById(R.id.view_tour_list_description)
    private val _toursLayout: LinearLayout =
        findViewById(R.id.view_tour_list_tours_layout)
    private val _toursRecyclerView: RecyclerView =
        findViewById(R.id.view_tour_list_tours_recycler_view)

    interface OnTourListViewListener {
        fun onTourClicked(view: View, id: Long, position: Int)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * setLanguageContext runs first so _languageContext is set before setToursRecyclerView hands
     * it to the adapter; at that point no adapter exists, so configureViewTexts only sets the two
     * texts.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setLanguageContext(context)
        configureLogo()
        setToursRecyclerView()
    }

    fun setLanguageContext(context: Context) {
        _languageContext = context
        configureViewTexts()
    }

    fun setOnTourListViewListener(listener: OnTourListViewListener) {
        _onTourListViewListener = listener
    }

    /**
     * After destroy the adapter is null and only the fade runs; the 350 ms fade to full opacity is
     * visible only the first time, since alpha stays at 1 afterwards.
     */
    fun setTours(tours: List<TourInfo>) {
        (_toursRecyclerView.adapter as TourListAdapter?)?.submitList(tours)
        _toursLayout.animate().setDuration(350).alpha(1F)
    }

    fun destroy() {
        // Notifies the adapter as if it were detached before the reference is dropped; later
        // setTours and language changes then skip the list.
        _toursRecyclerView.adapter?.onDetachedFromRecyclerView(_toursRecyclerView)
        _toursRecyclerView.adapter = null
        _onTourListViewListener = null
    }

    private fun configureLogo() {
        Glide
            .with(_logoImageView.context)
            .load(R.drawable.tour_list_view_logo)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(_logoImageView)
    }

    private fun setToursRecyclerView() {
        _toursRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        _toursRecyclerView.adapter = TourListAdapter(
            _languageContext,
            object : TourListAdapter.OnTourListAdapterListener {
                override fun onTourClicked(view: View, id: Long, position: Int) {
                    _onTourListViewListener?.onTourClicked(view, id, position)
                }
            }
        )
        // Starts the tours block invisible so setTours can fade it in.
        _toursLayout.alpha = 0F
    }

    private fun configureViewTexts() {
        _titleTextView.text = _languageContext.getString(R.string.tour_list_view_title)

        _descriptionTextView.text = _languageContext.getString(R.string.tour_list_view_description)

        // Resubmitting a copy rather than the same list instance makes ListAdapter diff it instead
        // of ignoring the call; when no adapter is set, all three steps do nothing.
        val list = (_toursRecyclerView.adapter as TourListAdapter?)?.currentList
        (_toursRecyclerView.adapter as TourListAdapter?)?.setLanguageContext(_languageContext)
        (_toursRecyclerView.adapter as TourListAdapter?)?.submitList(list?.toMutableList())
    }
}

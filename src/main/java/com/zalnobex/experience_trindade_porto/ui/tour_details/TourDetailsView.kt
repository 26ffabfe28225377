/*
 * A RelativeLayout that inflates the tour detail layout, shows one TourInfo and forwards back and
 * start button clicks to a single listener. Localized strings come from a language context that
 * setLanguageContext can replace at any time; it rewrites the start button text and passes the
 * context to the sections adapter. setTourDetails fills the image, title, duration, description
 * and section rows. destroy drops the adapter and listener, after which section updates are
 * skipped.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.tour_details.model.TourInfo
import java.io.File

class TourDetailsView : RelativeLayout {

    interface OnTourDetailsViewListener {
        fun onBackBtnClicked(view: View)
        fun onStartTourBtnClicked(view: View)
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private lateinit var _languageContext: Context
    /**
     * Nullable, so clicks before a listener is set, or after destroy, are ignored.
     */
    private var _onTourDetailsViewListener: OnTourDetailsViewListener? = null

    private val _backBtn: ImageButton
    private val _imageImageView: ImageView
    private val _titleTextView: TextView
    private val _descriptionTextView: TextView
    private val _timeImageView: ImageView
    private val _timeTextView: TextView
    private val _sectionsLayout: LinearLayout
    private val _sectionsRecyclerView: RecyclerView
    private val _startTourBtn: Button

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // CONSTRUCTORS, INIT

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after each constructor's super call. setLanguageContext comes before
     * setSectionsRecyclerView, so its adapter updates find no adapter and are skipped; the adapter
     * is then built with that same context.
     */
    init {
        inflate(context, R.layout.view_tour_details, this)

        _backBtn = findViewById(R.id.view_tour_details_back_btn)
        _imageImageView = findViewById(R.id.view_tour_details_image)
        _titleTextView = findViewById(R.id.view_tour_details_title)
        _descriptionTextView = findViewById(R.id.view_tour_details_description)
        _timeImageView = findViewById(R.id.view_tour_details_time_icon)
        _timeTextView = findViewById(R.id.view_tour_details_time)
        _sectionsLayout = findViewById(R.id.view_tour_details_sections_layout)
        _sectionsRecyclerView = findViewById(R.id.view_tour_details_sections_recycler_view)
        _startTourBtn = findViewById(R.id.view_tour_details_start_tour_btn)

        setLanguageContext(context)
        setSectionsRecyclerView()
        configureActionButtons()
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    fun setLanguageContext(context: Context) {
        _languageContext = context

        configureViewTexts()
    }

    fun setOnTourDetailsViewListener(listener: OnTourDetailsViewListener) {
        _onTourDetailsViewListener = listener
    }

    fun setTourDetails(tour: TourInfo) {
        // tour.image is treated as a file path and loaded into the image view with a cross-fade.
        Glide.with(_imageImageView.context)
            .load(File(tour.image))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(_imageImageView)

        _titleTextView.text = tour.title

        // order picks the duration label and icon: 0 gives time1 with the 15-minute icon, 1 gives
        // time2 with the 30-minute icon, and 2 gives time3 with the 60-minute icon. Any other
        // value empties the text and clears the image with resource 0. The label uses the language
        // context current at this call, and a later setLanguageContext does not rewrite it.
        when (tour.order) {
            0 -> {
                _timeTextView.text = _languageContext.getString(R.string.tour_details_view_tour_time1)
                _timeImageView.setImageResource(R.drawable.ic_15min_36dp)
            }
            1 -> {
                _timeTextView.text = _languageContext.getString(R.string.tour_details_view_tour_time2)
                _timeImageView.setImageResource(R.drawable.ic_30min_36dp)
            }
            2 -> {
                _timeTextView.text = _languageContext.getString(R.string.tour_details_view_tour_time3)
                _timeImageView.setImageResource(R.drawable.ic_60min_36dp)
            }
            else -> {
                _timeTextView.text = ""
                _timeImageView.setImageResource(0)
            }
        }

        _descriptionTextView.text = tour.description

        // After destroy the adapter is null and the section list is not submitted.
        val adapter = _sectionsRecyclerView.adapter as TourDetailsAdapter?
        adapter?.submitList(tour.sections)
    }

    fun destroy() {
        // Signals detachment to the adapter before clearing it, then drops the listener so no
        // further clicks reach the fragment.
        _sectionsRecyclerView.adapter?.onDetachedFromRecyclerView(_sectionsRecyclerView)
        _sectionsRecyclerView.adapter = null

        _onTourDetailsViewListener = null
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private fun setSectionsRecyclerView() {
        _sectionsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Built with the context that init set just before through setLanguageContext.
        _sectionsRecyclerView.adapter = TourDetailsAdapter(_languageContext)
    }

    private fun configureActionButtons() {
        _backBtn.setOnClickListener { _onTourDetailsViewListener?.onBackBtnClicked(it) }
        _startTourBtn.setOnClickListener { _onTourDetailsViewListener?.onStartTourBtnClicked(it) }
    }

    /**
     * Only the start button text is rewritten here. The list is copied before resubmitting because
     * ListAdapter ignores a submit of the same list instance; DiffCallback then decides which rows
     * rebind.
     */
    private fun configureViewTexts() {
        _startTourBtn.text = _languageContext.getString(R.string.tour_details_view_start_tour)

        val list = (_sectionsRecyclerView.adapter as TourDetailsAdapter?)?.currentList
        (_sectionsRecyclerView.adapter as TourDetailsAdapter?)?.setLanguageContext(_languageContext)
        (_sectionsRecyclerView.adapter as TourDetailsAdapter?)?.submitList(list?.toMutableList())
    }
}

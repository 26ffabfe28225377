/*
 * Wraps a CustomViewPager in a layout that shows pages supplied by an OnPageLayoutListener, with
 * selectable transitions and a timed presentation mode. The first init block reads XML attributes
 * into backing fields. The second passes them through the property setters, each of which stores a
 * value and applies it to the pager. The adapter and page-change listener forward to whichever
 * listeners are currently set. Presentation start and stop are sent as messages to a
 * PresentationHandler, and destroy detaches the handler, adapter and listeners.
 */
package com.zalnobex.page_viewer

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.zalnobex.page_viewer.adapter.PageViewerAdapter
import com.zalnobex.page_viewer.custom_view_pager.CustomViewPager
import com.zalnobex.page_viewer.handler.PresentationHandler
import com.zalnobex.page_viewer.handler.PresentationSignal
import com.zalnobex.page_viewer.page_transformer.DepthPageTransformer
import com.zalnobex.page_viewer.page_transformer.FadePageTransformer
import com.zalnobex.page_viewer.page_transformer.ZoomOutPageTransformer

class PageViewer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    //region Private Properties
    private val customViewPager: CustomViewPager
    //endregion

    //region Listeners
    private var onPageLayoutListener: OnPageLayoutListener? = null
    private var onPageListener: OnPageListener? = null
    private var onPresentationListener: OnPresentationListener? = null
    //endregion

    private var presentationHandler: PresentationHandler? = PresentationHandler(this, 4000, Looper.getMainLooper())

    //region Backing Properties
    private var _pageTransition: PageTransition = PageTransition.SLIDE
    private var _pageTransitionDuration: Int = 250
    private var _isManualPageTransitionEnabled: Boolean = true
    private var _presentationMode: PresentationMode = PresentationMode.MANUAL
    private var _presentationPageDuration: Int = 4000

    private var fullscreen: Boolean = false
    //endregion

    //region Constructor
    init {
        View.inflate(context, R.layout.layout_page_viewer, this)

        // Each attribute is read with the current backing value as its default, so an attribute
        // left out of the XML keeps the initial value, for example a transition duration of 250.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.PageViewer, 0, 0)

        try {
            fullscreen = styledAttributes.getBoolean(R.styleable.PageViewer_pv_fullscreen, fullscreen)
            // An integer matching no PageTransition value makes getPageTransitionByValue throw, so
            // construction fails on an invalid attribute.
            _pageTransition =
                this.getPageTransitionByValue(styledAttributes.getInteger(R.styleable.PageViewer_pv_pageTransition, PageTransition.SLIDE.value))
            _pageTransitionDuration = styledAttributes.getInteger(R.styleable.PageViewer_pv_pageTransitionDuration, _pageTransitionDuration)
            _isManualPageTransitionEnabled =
                styledAttributes.getBoolean(R.styleable.PageViewer_pv_manualPageTransitionEnabled, _isManualPageTransitionEnabled)
            _presentationMode =
                getPresentationModeByValue(styledAttributes.getInteger(R.styleable.PageViewer_pv_presentationMode, PresentationMode.MANUAL.value))
            _presentationPageDuration = styledAttributes.getInteger(R.styleable.PageViewer_pv_presentationPageDuration, _presentationPageDuration)
        } finally {
            // Runs in finally so the TypedArray is released even when a lookup throws.
            styledAttributes.recycle()
        }

        customViewPager = findViewById(R.id.layout_page_viewer_custom_view_pager)
        customViewPager.adapter = PageViewerAdapter(object : PageViewerAdapter.OnPageViewerAdapterListener {
            override fun getLayoutId(position: Int): Int {
                // Falls back to -1 without a layout listener; getCount then reports 0 pages.
                return onPageLayoutListener?.getLayoutId(position) ?: -1
            }

            override fun bindData(view: View, position: Int) {
                onPageLayoutListener!!.bindData(view, position)
            }

            override fun getCount(): Int {
                return onPageLayoutListener?.getCount() ?: 0
            }
        })

        customViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                onPageListener?.onPageChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
    }
    //endregion

    //region Listeners/Callbacks
    fun setOnPageLayoutListener(listener: OnPageLayoutListener) {
        onPageLayoutListener = listener
        // Refreshes the adapter so pages from the new listener show at once.
        customViewPager.adapter?.notifyDataSetChanged()
    }

    fun setOnPageListener(listener: OnPageListener) {
        onPageListener = listener
    }

    fun setOnPresentationListener(listener: OnPresentationListener) {
        onPresentationListener = listener
    }
    //endregion

    //region Public Methods
    var isFullscreen: Boolean
        get() {
            return fullscreen
        }
        set(value) {
            fullscreen = value
            customViewPager.setFullscreen(value)
        }

    var pageTransition: PageTransition
        get() {
            return _pageTransition
        }
        set(value) {
            _pageTransition = value

            // SLIDE reaches the else branch and clears the transformer, leaving the pager's
            // default sliding; false keeps the normal child drawing order.
            when (_pageTransition) {
                PageTransition.FADE -> this.customViewPager.setPageTransformer(false, FadePageTransformer())
                PageTransition.DEPTH -> this.customViewPager.setPageTransformer(false, DepthPageTransformer())
                PageTransition.ZOOM_OUT -> this.customViewPager.setPageTransformer(false, ZoomOutPageTransformer())
                else -> this.customViewPager.setPageTransformer(false, null)
            }
        }

    var pageTransitionDuration: Int
        get() {
            return _pageTransitionDuration
        }
        set(value) {
            _pageTransitionDuration = value

            // Pushed to the pager as its scroll duration so animated page changes use it.
            customViewPager.scrollDuration = _pageTransitionDuration
        }

    var isManualPageTransitionEnabled: Boolean
        get() {
            return _isManualPageTransitionEnabled
        }
        set(value) {
            _isManualPageTransitionEnabled = value

            customViewPager.isScrollEnabled = _isManualPageTransitionEnabled
        }

    var presentationMode: PresentationMode
        get() {
            return _presentationMode
        }
        set(value) {
            _presentationMode = value

            // SEMI_AUTOMATIC and AUTOMATIC force swiping on and overwrite the stored flag; MANUAL
            // re-applies the stored flag through its setter so the pager matches it. Example: a
            // manual flag of false followed by AUTOMATIC leaves the flag true.
            when (_presentationMode) {
                PresentationMode.SEMI_AUTOMATIC -> this.isManualPageTransitionEnabled = true
                PresentationMode.AUTOMATIC -> this.isManualPageTransitionEnabled = true
                PresentationMode.MANUAL -> this.isManualPageTransitionEnabled = _isManualPageTransitionEnabled
                else -> {}
            }

            // Every mode change returns to the first page without animation.
            setCurrentPagePosition(0, false)
        }

    var presentationPageDuration: Int
        get() {
            return _presentationPageDuration
        }
        set(value) {
            _presentationPageDuration = value

            // Becomes the handler's delay between pages; after destroy the handler is null and
            // this has no effect.
            this.presentationHandler?.delay = _presentationPageDuration
        }

    // A second init block: Kotlin lets init assign these properties only after their declarations.
    init {
        // Apply the values read from the attributes to the view pager
        this.isFullscreen = this.fullscreen
        this.pageTransition = this._pageTransition
        this.pageTransitionDuration = this._pageTransitionDuration
        this.isManualPageTransitionEnabled = this._isManualPageTransitionEnabled
        // Runs after the manual flag is applied, so a non-manual mode from XML overrides that
        // flag, and it leaves the pager on page 0.
        this.presentationMode = this._presentationMode
        this.presentationPageDuration = this._presentationPageDuration
    }

    val currentPagePosition: Int
        get() {
            return this.customViewPager.currentItem
        }

    fun setCurrentPagePosition(position: Int, smoothScroll: Boolean) {
        this.customViewPager.setCurrentItem(position, smoothScroll)
    }

    fun showNextPage() {
        val pageCount = this.customViewPager.adapter?.count ?: 0
        val currentPagePosition = this.currentPagePosition

        // With no adapter or no pages nothing happens.
        if (pageCount > 0) {
            // Example: with 3 pages, positions 0 and 1 advance with animation, while position 2
            // reports onConcluded and stays put.
            if (currentPagePosition < pageCount - 1) {
                setCurrentPagePosition(currentPagePosition + 1, true)
            } else {
                onPresentationListener?.onConcluded()
            }
        }
    }

    fun showPreviousPage() {
        val pageCount = this.customViewPager.adapter?.count ?: 0
        val currentPagePosition = this.currentPagePosition

        if (pageCount > 0) {
            // At the first page this does nothing and fires no callback.
            if (currentPagePosition > 0) {
                setCurrentPagePosition(currentPagePosition - 1, true)
            }
        }
    }

    fun startPresentation() {
        this.presentationHandler?.sendEmptyMessage(PresentationSignal.START.value)
    }

    fun stopPresentation() {
        this.presentationHandler?.sendEmptyMessage(PresentationSignal.STOP.value)
    }

    fun isPresentationRunning() : Boolean {
        return this.presentationHandler?.isRunning ?: false
    }

    fun getPageCount(): Int {
        return this.customViewPager.adapter?.count ?: 0
    }

    fun notifyDataChanged() {
        customViewPager.adapter?.notifyDataSetChanged()
    }

    fun destroy() {
        // STOP is queued before the reference is dropped, so the handler still gets it through its
        // message queue.
        this.presentationHandler?.sendEmptyMessage(PresentationSignal.STOP.value)
        this.presentationHandler = null

        this.customViewPager.clearOnPageChangeListeners()
        // Clearing the adapter and listeners drops this view's references to the caller's objects.
        this.customViewPager.adapter = null
        this.onPageLayoutListener = null
        this.onPageListener = null
        this.onPresentationListener = null
    }
    //endregion

    //region Private Methods
    private fun getPageTransitionByValue(value: Int): PageTransition {
        var pageTransition: PageTransition? = null
        // Scans every entry without stopping, so if two entries shared a value the last one would
        // win; no match throws a generic Exception.
        for (item in PageTransition.values()) {
            if (item.value == value) {
                pageTransition = item
            }
        }

        if (pageTransition == null) {
            throw Exception("Invalid parameter.")
        } else {
            return pageTransition
        }

    }

    /**
     * Same lookup for PresentationMode; an unknown pv_presentationMode attribute makes the
     * constructor throw here.
     */
    private fun getPresentationModeByValue(value: Int): PresentationMode {
        var presentationMode: PresentationMode? = null
        for (item in PresentationMode.values()) {
            if (item.value == value) {
                presentationMode = item
            }
        }

        if (presentationMode == null) {
            throw Exception("Invalid parameter.")
        } else {
            return presentationMode
        }
    }
    //endregion

    //region Interfaces
    interface OnPageLayoutListener {
        /**
         * Returns the layout to inflate for a page; bindData fills the inflated view, and getCount
         * sets how many positions exist.
         */
        fun getLayoutId(position: Int): Int

        fun bindData(view: View, position: Int)

        fun getCount(): Int
    }

    interface OnPageListener {
        /**
         * Receives the newly selected position from the pager's onPageSelected.
         */
        fun onPageChanged(position: Int)
    }

    interface OnPresentationListener {
        /**
         * Called by showNextPage when asked to move past the last page.
         */
        fun onConcluded()
    }
    //endregion
}

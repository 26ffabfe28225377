/*
 * Lays out the gallery: a close button, a PageViewer that pages through images, and a description
 * for the current page. The page callbacks and setImages share one mutable list, _images. getCount
 * and bindData read it to build pages, onPageChanged reads it for the description, and setImages
 * refills it and asks the viewer to rebuild. The constructor wires the page callbacks and the
 * close button once, and destroy releases the viewer and drops every listener.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.imageview.ShapeableImageView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.image_gallery.model.ImageInfo
import com.zalnobex.page_viewer.PageViewer
import com.zalnobex.page_viewer.PageViewer.OnPageLayoutListener
import com.zalnobex.page_viewer.PageViewer.OnPageListener
import java.io.File

class ImageGalleryView : RelativeLayout {
    interface OnImageGalleryViewListener {
        fun onCloseBtnClicked(view: View)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Fields declared at the bottom with initializers, such as _images, are set before this body
     * runs, because a class with no primary constructor runs property initializers ahead of a
     * secondary constructor's body.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.view_image_gallery, this)

        _closeButton = findViewById(R.id.view_image_gallery_close_btn)
        _imagesPageViewer = findViewById(R.id.view_image_gallery_page_viewer)
        _descriptionTV = findViewById(R.id.view_image_gallery_description)

        // The inflating context serves as the language context until the fragment supplies another
        // one.
        setLanguageContext(context)
        setImagesViewPager()
        setActionButtons()
    }

    /**
     * Storing a new context makes the page viewer rebind its pages through configureViewTexts.
     */
    fun setLanguageContext(context: Context) {
        _languageContext = context
        configureViewTexts()
    }

    fun setOnImageGalleryViewListener(listener: OnImageGalleryViewListener) {
        _onImageGalleryViewListener = listener
    }

    /**
     * Example: three images make getCount return 3, the viewer moves to page 0 and the description
     * shows images[0].description; an empty list clears the pages but leaves the previous
     * description text.
     */
    internal fun setImages(images: List<ImageInfo>) {
        _images.clear()
        _images.addAll(images)
        _imagesPageViewer.notifyDataChanged()
        if (images.isNotEmpty()) {
            _imagesPageViewer.setCurrentPagePosition(0, false)
            _descriptionTV.text = images[0].description
        }
    }

    /**
     * After this, close clicks do nothing, because the click handler checks the listener for null.
     */
    fun destroy() {
        _imagesPageViewer.destroy()
        _onPageLayoutListener = null
        _onPageViewListener = null
        _onImageGalleryViewListener = null
    }

    /*
    Configure page viewer.
     */
    private fun setImagesViewPager() {
        _onPageLayoutListener = object :
            OnPageLayoutListener {
            override fun getLayoutId(position: Int): Int {
                /*
                This is the reusable layout.
                 */
                return R.layout.view_gallery_image
            }

            override fun bindData(view: View, position: Int) {
                // position indexes _images and must be below getCount's value; image is a file
                // path that Glide loads from disk.
                val image = _images[position].image
                val imageView = view.findViewById<ShapeableImageView>(R.id.view_gallery_image_image)

                // centerInside keeps the whole image within the page, and it fades in with a
                // cross-fade.
                Glide.with(
                    context
                ).load(File(image))
                    .centerInside()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
            }

            override fun getCount(): Int {
                /*
                Number of pages that the page viewer should create.
                 */
                return _images.size
            }
        }
        _onPageViewListener = object :
            OnPageListener {
            override fun onPageChanged(position: Int) {
                // Keeps the description in step with the page shown, reading the same list
                // bindData uses.
                _descriptionTV.text = _images[position].description
            }
        }
        // Non-null here, having just been assigned above.
        _imagesPageViewer.setOnPageLayoutListener(_onPageLayoutListener!!)
        _imagesPageViewer.setOnPageListener(_onPageViewListener!!)
    }

    private fun setActionButtons() {
        _closeButton.setOnClickListener { view: View ->
            if (_onImageGalleryViewListener != null) {
                _onImageGalleryViewListener!!.onCloseBtnClicked(view)
            }
        }
    }

    private fun configureViewTexts() {
        // Only forces the page viewer to rebind its pages; no text is set directly.
        _imagesPageViewer.notifyDataChanged()
    }

    private var _languageContext: Context? = null
    private var _onImageGalleryViewListener: OnImageGalleryViewListener? = null
    private var _images: MutableList<ImageInfo> = arrayListOf()
    private var _onPageLayoutListener: OnPageLayoutListener? = null
    private var _onPageViewListener: OnPageListener? = null

    private val _closeButton: ImageButton

    private val _imagesPageViewer: PageViewer
    private val _descriptionTV: TextView
}

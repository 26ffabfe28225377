/*
 * Shows one audio-described item: a toolbar with a title, favorite and share buttons, an image
 * slideshow in a PageViewer, and a playback control panel. The host pushes data in through
 * setItem, setFavoriteState and setAudioState, and gets every user action back through
 * OnAudioDescriptionViewListener; the view itself plays no audio. setItem resets the controls to a
 * disabled, zeroed state, and setAudioState then enables and fills them as the player reports its
 * states. The image list from setItem is shared by the PageViewer binding callbacks and by the
 * slideshow lookup that picks a page from the current playback time. Call destroy when the view is
 * discarded, to release the viewer and drop the listener references.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.AudioInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.AudioState
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.FavoriteInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.ImageInfo
import com.zalnobex.experience_trindade_porto.ui.audio_description.model.ItemInfo
import com.zalnobex.page_viewer.PageViewer
import java.io.File
import java.util.Formatter
import java.util.Locale

class AudioDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Listeners
    private var _onAudioDescriptionViewListener: OnAudioDescriptionViewListener? = null
    /**
     * Kept in a field so destroy can clear it; it is created once in setImageViewPager during
     * init.
     */
    private var _onPageLayoutListener: PageViewer.OnPageLayoutListener? = null

    // The layout must be inflated before the views below are looked up
    init {
        RelativeLayout.inflate(context, R.layout.view_audio_description, this)
    }

    // Views
    private val _backButton: ImageButton = findViewById(R.id.view_audio_description_app_bar_layout_close_btn)
    private val _toolbarTitleTextView: TextView = findViewById(R.id.view_audio_description_app_bar_layout_title)
    private val _favoriteButton: ImageButton = findViewById(R.id.view_audio_description_app_bar_layout_favorite_btn)
    private val _shareButton: ImageButton = findViewById(R.id.view_audio_description_app_bar_layout_share_btn)

    private val _imagePageViewer: PageViewer = findViewById(R.id.view_audio_description_page_viewer)
    private val _imageGalleryButton: ImageButton = findViewById(R.id.view_audio_description_control_panel_image_gallery_btn)
    private val _titleTextView: TextView = findViewById(R.id.view_audio_description_main_title)
    private val _descriptionTextView: TextView = findViewById(R.id.view_audio_description_main_description)
    private val _controlPanelLayout: RelativeLayout = findViewById(R.id.view_audio_description_control_panel)
    private val _playPauseButton: ImageButton = findViewById(R.id.view_audio_description_control_panel_play_pause_btn)
    private val _timeSeekBar: SeekBar = findViewById(R.id.view_audio_description_control_panel_seek_bar)
    private val _currentTimeTextView: TextView = findViewById(R.id.view_audio_description_control_panel_current_time)
    private val _durationTextView: TextView = findViewById(R.id.view_audio_description_control_panel_duration)
    private val _previousButton: ImageButton = findViewById(R.id.view_audio_description_control_panel_previous_btn)
    private val _nextButton: ImageButton = findViewById(R.id.view_audio_description_control_panel_next_btn)

    // Others
    private var _languageContext: Context? = null
    /**
     * Read by the PageViewer callbacks and by updateSlideshowImage. It is null until the first
     * setItem, so both treat null as no images.
     */
    private var _images: List<ImageInfo>? = null

    /**
     * Kotlin runs initializers in textual order, so this block comes after every view field above
     * has been looked up, and the wiring below can use them.
     */
    init {
        setLanguageContext(context)
        setImageViewPager()
        setToolbarButtons()
        setControlPanelButtons()
    }

    fun setLanguageContext(context: Context) {
        _languageContext = context
        configureViewTexts()
    }

    fun setOnAudioDescriptionViewListener(listener: OnAudioDescriptionViewListener) {
        _onAudioDescriptionViewListener = listener
    }

    /**
     * Audio controls are reset to disabled and zero here, because a new item has no playback data
     * yet; they are enabled again only when setAudioState reports a state such as INITIALIZED. A
     * previousItemId or nextItemId of -1 disables that navigation button.
     */
    fun setItem(item: ItemInfo) {
        setTitle(item.title)
        setDescription(item.description)
        showPlayBtn()
        setPlayPauseBtnEnabled(false)
        setPreviousBtnEnabled(item.previousItemId != -1L)
        setNextBtnEnabled(item.nextItemId != -1L)
        setTimeSeekBarEnabled(false)
        setMaxTimeSeekBar(0)
        setProgressTimeSeekBar(0)
        setDuration(0)
        setCurrentTime(0)
        setImageGalleryBtnEnabled(item.hasImageGallery)
        // The page position is reset while the viewer still has the old pages, and only then is
        // the new list stored and the viewer told to reload it.
        restartImagePageViewer()
        setImages(item.images)
        updateImagePageViewer()
    }

    fun setFavoriteState(favoriteInfo: FavoriteInfo) {
        setFavoriteIcon(favoriteInfo.isFavorite)
    }

    /**
     * INITIALIZED, PAUSED, STOPPED and CONCLUDED set the controls the same way. PLAYING differs
     * only in showing the pause icon, which also keeps the screen on.
     */
    fun setAudioState(audioInfo: AudioInfo) {
        when (audioInfo.state) {
            AudioState.INITIALIZED -> {
                showPlayBtn()
                setPlayPauseBtnEnabled(true)
                setTimeSeekBarEnabled(true)
                setMaxTimeSeekBar(audioInfo.duration)
                setProgressTimeSeekBar(audioInfo.currentTime)
                setDuration(audioInfo.duration)
                setCurrentTime(audioInfo.currentTime)
            }
            AudioState.PLAYING -> {
                showPauseBtn()
                setPlayPauseBtnEnabled(true)
                setTimeSeekBarEnabled(true)
                setMaxTimeSeekBar(audioInfo.duration)
                setProgressTimeSeekBar(audioInfo.currentTime)
                setDuration(audioInfo.duration)
                setCurrentTime(audioInfo.currentTime)
            }
            AudioState.CURRENT_TIME_CHANGED -> {
                // Only the progress, the time label and the slide change here; the max and enabled
                // state stay as the last full state set them.
                setProgressTimeSeekBar(audioInfo.currentTime)
                setCurrentTime(audioInfo.currentTime)
                updateSlideshowImage(audioInfo.currentTime)
            }
            AudioState.PAUSED -> {
                showPlayBtn()
                setPlayPauseBtnEnabled(true)
                setTimeSeekBarEnabled(true)
                setMaxTimeSeekBar(audioInfo.duration)
                setProgressTimeSeekBar(audioInfo.currentTime)
                setDuration(audioInfo.duration)
                setCurrentTime(audioInfo.currentTime)
            }
            AudioState.STOPPED -> {
                showPlayBtn()
                setPlayPauseBtnEnabled(true)
                setTimeSeekBarEnabled(true)
                setMaxTimeSeekBar(audioInfo.duration)
                setProgressTimeSeekBar(audioInfo.currentTime)
                setDuration(audioInfo.duration)
                setCurrentTime(audioInfo.currentTime)
            }
            AudioState.CONCLUDED -> {
                showPlayBtn()
                setPlayPauseBtnEnabled(true)
                setTimeSeekBarEnabled(true)
                setMaxTimeSeekBar(audioInfo.duration)
                setProgressTimeSeekBar(audioInfo.currentTime)
                setDuration(audioInfo.duration)
                setCurrentTime(audioInfo.currentTime)
                // After playback ends, the slideshow goes back to its first page, if it has any
                // pages.
                restartImagePageViewer()
            }
            // This shows the play icon and lets the screen turn off again.
            AudioState.ERROR -> {
                showPlayBtn()
                setPlayPauseBtnEnabled(false)
                setTimeSeekBarEnabled(false)
                setMaxTimeSeekBar(0)
                setProgressTimeSeekBar(0)
                setDuration(0)
                setCurrentTime(0)
            }
            else -> {}
        }
    }

    /**
     * After this, clicks and seek events still fire, but no listener receives them.
     */
    fun destroy() {
        _imagePageViewer.destroy()
        _onAudioDescriptionViewListener = null
        _onPageLayoutListener = null
    }

    /**
     * Every page uses the same single-image layout. Page count and binding both read _images, so
     * updateImagePageViewer must run after setImages for the viewer to see a new list.
     */
    private fun setImageViewPager() {
        _onPageLayoutListener = object : PageViewer.OnPageLayoutListener {
            override fun getLayoutId(position: Int): Int {
                return R.layout.view_audio_description_slideshow_image
            }

            override fun bindData(view: View, position: Int) {
                val imageInfo = _images?.get(position)
                val image = imageInfo?.image ?: ""

                // Glide loads the image from a local file path into the page's ImageView,
                // center-cropped, with a crossfade, and shows the placeholder drawable until the
                // load finishes.
                Glide.with(context)
                    .load(File(image))
                    .placeholder(R.drawable.audio_description_view_slideshow_image_placeholder_error)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(view as ImageView)
            }

            override fun getCount(): Int {
                return _images?.size ?: 0
            }
        }

        // The !! cannot fail, because the field was assigned on the line above.
        _imagePageViewer.setOnPageLayoutListener(_onPageLayoutListener!!)
    }

    private fun setToolbarButtons() {
        _backButton.setOnClickListener {
            _onAudioDescriptionViewListener?.onBackBtnClicked(it)
        }
        _favoriteButton.setOnClickListener {
            _onAudioDescriptionViewListener?.onFavoriteBtnClicked(it)
        }
        _shareButton.setOnClickListener {
            _onAudioDescriptionViewListener?.onShareBtnClicked(it)
        }
    }

    private fun setControlPanelButtons() {
        // Programmatic setProgress calls also reach onProgressChanged, with fromUser false. The
        // slide therefore follows both playback updates and user drags, but only drags are
        // reported to the listener.
        _timeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateSlideshowImage(progress)
                if (fromUser) {
                    _onAudioDescriptionViewListener?.onSeekBarChangedFromUser(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                _onAudioDescriptionViewListener?.onSeekBarPressed()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                _onAudioDescriptionViewListener?.onSeekBarReleased()
            }
        })
        _playPauseButton.setOnClickListener {
            _onAudioDescriptionViewListener?.onPlayPauseBtnClicked(it)
        }
        _previousButton.setOnClickListener {
            _onAudioDescriptionViewListener?.onPreviousBtnClicked(it)
        }
        _nextButton.setOnClickListener {
            _onAudioDescriptionViewListener?.onNextBtnClicked(it)
        }
        _imageGalleryButton.setOnClickListener {
            _onAudioDescriptionViewListener?.onImageGalleryClicked()
        }
    }

    private fun setImages(images: List<ImageInfo>) {
        _images = images
    }

    private fun setTitle(title: String) {
        _toolbarTitleTextView.text = title
        _titleTextView.text = title
    }

    private fun setDescription(description: String) {
        _descriptionTextView.text = description
    }

    private fun setFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite) {
            _favoriteButton.setImageResource(R.drawable.ic_favorite_filled_light_blue_24_2dp)
        } else {
            _favoriteButton.setImageResource(R.drawable.ic_favorite_border_light_blue_24_2dp)
        }
    }

    private fun restartImagePageViewer() {
        if (_imagePageViewer.getPageCount() > 0) {
            _imagePageViewer.setCurrentPagePosition(0, false)
        }
    }

    private fun updateImagePageViewer() {
        _imagePageViewer.notifyDataChanged()
    }

    private fun showPlayBtn() {
        _playPauseButton.setImageResource(R.drawable.audio_description_view_play_btn)
        // Paired with showPauseBtn: the screen is held on only while the pause icon is shown,
        // which means while playing.
        keepScreenOn = false
    }

    private fun showPauseBtn() {
        _playPauseButton.setImageResource(R.drawable.audio_description_view_pause_btn)
        keepScreenOn = true
    }

    private fun setMaxTimeSeekBar(time: Int) {
        _timeSeekBar.max = time
        // Setting the secondary progress to the full length fills the secondary track for the
        // whole duration.
        _timeSeekBar.secondaryProgress = time
    }

    private fun setProgressTimeSeekBar(time: Int) {
        _timeSeekBar.progress = time
    }

    private fun setDuration(duration: Int) {
        _durationTextView.text = timeToString(duration)
    }

    private fun setCurrentTime(time: Int) {
        _currentTimeTextView.text = timeToString(time)
    }

    private fun setPlayPauseBtnEnabled(enabled: Boolean) {
        _playPauseButton.isEnabled = enabled
    }

    private fun setPlayPauseBtnVisible(visible: Boolean) {
        _playPauseButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setPreviousBtnEnabled(enabled: Boolean) {
        _previousButton.isEnabled = enabled
    }

    private fun setPreviousBtnVisible(visible: Boolean) {
        _previousButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setNextBtnEnabled(enabled: Boolean) {
        _nextButton.isEnabled = enabled
    }

    private fun setNextBtnVisible(visible: Boolean) {
        _nextButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setTimeSeekBarEnabled(enabled: Boolean) {
        _timeSeekBar.isEnabled = enabled
    }

    private fun setImageGalleryBtnEnabled(enabled: Boolean) {
        _imageGalleryButton.isEnabled = enabled
    }

    private fun updateSlideshowImage(currentTime: Int) {
        // Negative times are ignored, and so is a missing or empty image list.
        if (currentTime < 0) return

        if (_images.isNullOrEmpty()) return

        // Shows the slideshow image whose entry time range contains the current time;
        // the last image is shown when no range matches
        var index = -1

        // Each image's range runs from its entryTime up to, but not including, the next image's
        // entryTime, so the list is expected in ascending entryTime order. Example: entry times 0,
        // 5000 and 12000 with time 7000 give index 1, because 5000 <= 7000 < 12000. Time 20000
        // gives index 2. Time 500, with a first entryTime of 1000, also gives index 2.
        for (i in 0 until _images!!.size) {
            // The last image has no following entry time, so reaching it ends the search with that
            // image selected.
            if (i >= _images!!.size - 1) {
                index = i
                break
            }

            val thisSlideshowImage = _images!![i]
            val nextSlideshowImage = _images!![i + 1]

            val currentItemStartTime = thisSlideshowImage.entryTime
            val currentItemFinalTime = nextSlideshowImage.entryTime

            if (currentItemStartTime <= currentTime && currentTime < currentItemFinalTime) {
                index = i
                break
            }
        }

        // The same time can arrive twice, once from setAudioState and once through the seek bar's
        // progress callback. Skipping the page that is already shown avoids restarting the
        // animated page change on every tick.
        if (index != -1 && _imagePageViewer.currentPagePosition != index) {
            _imagePageViewer.setCurrentPagePosition(index, true)
        }
    }

    /**
     * Only minutes and seconds are shown, and minutes wrap at 60. Example: 3,725,000 ms is 3725 s,
     * which gives 5 s and 62 % 60 = 2 min, so the text is 02:05. Partial seconds are dropped by
     * integer division.
     */
    private fun timeToString(timeMs: Int): String {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        formatBuilder.setLength(0)
        return formatter.format("%02d:%02d", minutes, seconds).toString()
    }

    private fun configureViewTexts() {

    }

    /**
     * Every method is called from a click or seek-bar callback wired during init. onSeekBarPressed
     * and onSeekBarReleased bracket a touch drag, and onSeekBarChangedFromUser reports each new
     * position in between.
     */
    interface OnAudioDescriptionViewListener {
        fun onBackBtnClicked(view: View)
        fun onFavoriteBtnClicked(view: View)
        fun onShareBtnClicked(view: View)
        fun onPlayPauseBtnClicked(view: View)
        fun onPreviousBtnClicked(view: View)
        fun onNextBtnClicked(view: View)
        fun onSeekBarPressed()
        fun onSeekBarChangedFromUser(progress: Int)
        fun onSeekBarReleased()
        fun onImageGalleryClicked()
    }
}

/*
 * Shows a list of content versions, one row per VersionInfo, each with a progress bar, a cancel
 * progress bar, a state label and one button whose look depends on the version's state. The caller
 * fills or updates the list through setVersions or setVersion; each call triggers the
 * VerticalListView to rebind rows through the listener set up in init, which reads _versions and
 * _languageContext. Button taps and long presses go back out through the listener. While any row
 * is downloading or canceling, the whole view keeps the screen on.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.download_application_content.model.VersionInfo
import com.zalnobex.experience_trindade_porto.ui.download_application_content.model.VersionState
import com.zalnobex.vertical_list_view.VerticalListView

/**
 * Init inflates the layout and finds the list before setLanguageContext and setVerticalListView
 * run. _versions is only created inside setVerticalListView, so no list method can run before init
 * finishes.
 */
class DownloadApplicationContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Button labels are read from this context at bind time, so a new one takes effect only on the
     * rebind that setLanguageContext triggers.
     */
    private lateinit var _languageContext: Context
    private val _verticalListView: VerticalListView
    /**
     * One list instance is created in init and kept for the view's life. setVersions clears and
     * refills it instead of replacing it, so bindData and getCount always read the current
     * contents.
     */
    private lateinit var _versions: MutableList<VersionInfo>
    private var _onDownloadApplicationContentViewListener: OnDownloadApplicationContentViewListener? = null
    /**
     * onVersionClickedContinuously fires only on a long press of a deletable, downloaded version.
     * Both callbacks receive the VersionInfo's own position property, not the row index passed to
     * bindData.
     */
    interface OnDownloadApplicationContentViewListener {
        fun onVersionClicked(view: View, id: Long, position: Int)
        fun onVersionClickedContinuously(view: View, id: Long, position: Int)
    }

    init {
        inflate(context, R.layout.view_download_application_content, this)
        _verticalListView = findViewById(R.id.view_download_application_content_vertical_list_view)

        setLanguageContext(context)
        setVerticalListView()
    }

    fun setLanguageContext(context: Context) {
        _languageContext = context
        configureViewTexts()
    }

    fun setOnDownloadApplicationContextViewListener(listener: OnDownloadApplicationContentViewListener) {
        _onDownloadApplicationContentViewListener = listener
    }

    fun setVersions(versions: List<VersionInfo>) {
        _versions.clear()
        _versions.addAll(versions)
        _verticalListView.notifyDataChanged()
    }

    /**
     * Throws IndexOutOfBoundsException unless position is in 0 until the list size. Only that row
     * is rebound, which also recomputes keepScreenOn from the whole list.
     */
    fun setVersion(version: VersionInfo, position: Int) {
        _versions[position] = version
        _verticalListView.notifyItemDataChanged(position)
    }

    /**
     * After this, clicks on rows do nothing, because every callback goes through a null-safe call
     * on the listener.
     */
    fun destroy() {
        _verticalListView.destroy()
        _onDownloadApplicationContentViewListener = null
    }

    private fun setVerticalListView() {
        _versions = mutableListOf()
        _verticalListView.setOnVerticalListListener(object: VerticalListView.OnVerticalListListener {
            override fun getLayoutId(position: Int) = R.layout.view_version

            override fun bindData(view: View, position: Int) {
                val progressBarView = view.findViewById<ProgressBar>(R.id.view_version_progress_bar)
                val cancelProgressBarView = view.findViewById<ProgressBar>(R.id.view_version_cancel_progress_bar)
                val btnView = view.findViewById<Button>(R.id.view_version_btn)
                val versionContentInfoView = view.findViewById<TextView>(R.id.view_version_content_info)
                _versions[position].run {
                    when(state) {
                        VersionState.DOWNLOAD -> {
                            progressBarView.visibility = View.INVISIBLE
                            cancelProgressBarView.visibility = View.GONE
                            btnView.text = _languageContext.getString(R.string.version_view_download_btn)
                            btnView.setBackgroundResource(R.drawable.version_view_download_btn)
                            btnView.setTextAppearance(R.style.VersionViewTextBtnDefault)
                            versionContentInfoView.run {
                                visibility = View.VISIBLE
                                text = info
                            }
                            // Uses the whole list, not just this row. With versions [DOWNLOADING,
                            // DOWNLOAD], rebinding the second row still leaves the screen on.
                            this@DownloadApplicationContentView.keepScreenOn =
                                isAVersionDownloadingOrCanceling()
                        }
                        VersionState.DOWNLOADING -> {
                            // Restyles the row only when it enters this state, since the progress
                            // bar is INVISIBLE in every other state. Later binds only change the
                            // bar value and read the label again.
                            btnView.text = _languageContext.getString(R.string.version_view_cancel_btn)
                            if (progressBarView.visibility == View.INVISIBLE) {
                                progressBarView.visibility = View.VISIBLE
                                cancelProgressBarView.visibility = View.GONE
                                btnView.setBackgroundResource(R.drawable.version_view_cancel_btn)
                                btnView.setTextAppearance(R.style.VersionViewTextBtnSelected)
                                versionContentInfoView.run {
                                    visibility = View.VISIBLE
                                    text = info
                                }
                            }
                            progressBarView.progress = downloadProgress
                            // Set on the whole view; rows in other states clear it only when no
                            // version is downloading or canceling.
                            this@DownloadApplicationContentView.keepScreenOn = true
                        }
                        VersionState.DOWNLOADED -> {
                            progressBarView.visibility = View.INVISIBLE
                            cancelProgressBarView.visibility = View.GONE
                            btnView.text = _languageContext.getString(R.string.version_view_start_btn)
                            btnView.setBackgroundResource(R.drawable.version_view_start_btn)
                            btnView.setTextAppearance(R.style.VersionViewTextBtnDefault)
                            versionContentInfoView.run {
                                visibility = View.INVISIBLE
                                text = info
                            }
                            this@DownloadApplicationContentView.keepScreenOn =
                                isAVersionDownloadingOrCanceling()
                        }
                        // Mirrors the DOWNLOADING branch. The cancel bar is GONE in every other
                        // state, so full restyling happens only on entry, while the label is set
                        // on every bind.
                        VersionState.CANCELING -> {
                            btnView.text = _languageContext.getString(R.string.version_view_canceling_btn)
                            if (cancelProgressBarView.visibility == View.GONE) {
                                progressBarView.visibility = View.INVISIBLE
                                cancelProgressBarView.visibility = View.VISIBLE
                                btnView.setBackgroundResource(R.drawable.version_view_cancel_btn)
                                btnView.setTextAppearance(R.style.VersionViewTextBtnSelected)
                                versionContentInfoView.run {
                                    visibility = View.VISIBLE
                                    text = info
                                }
                            }
                            this@DownloadApplicationContentView.keepScreenOn = true
                        }
                    }
                    // The else branch clears the long-press handler. A rebind after the version
                    // leaves DOWNLOADED, or stops being deletable, then removes a handler set
                    // earlier.
                    if(canBeDeleted && state == VersionState.DOWNLOADED) {
                        btnView.setOnLongClickListener {
                            _onDownloadApplicationContentViewListener
                                ?.onVersionClickedContinuously(it, id, this.position)
                            // Returning true consumes the long press, so the click listener does
                            // not also fire for the same gesture.
                            true
                        }
                    } else {
                        btnView.setOnLongClickListener(null)
                    }
                    // Set in every state. Deciding what a tap means, such as download, cancel or
                    // start, is left to the listener.
                    btnView.setOnClickListener {
                        _onDownloadApplicationContentViewListener?.onVersionClicked(it, id, this.position)
                    }
                }
            }

            override fun getCount() = _versions.size
        })
    }

    /**
     * An empty list gives false, which lets keepScreenOn turn off.
     */
    private fun isAVersionDownloadingOrCanceling() = _versions.any {
        it.state == VersionState.DOWNLOADING || it.state == VersionState.CANCELING
    }

    /**
     * Only rebinds every row, so the button labels are read again from the current
     * _languageContext.
     */
    private fun configureViewTexts() {
        _verticalListView.notifyDataChanged()
    }
}

package com.zalnobex.page_viewer.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zalnobex.page_viewer.PageViewer
import java.lang.ref.WeakReference

/**
 * Shows the next page of the PageViewer every delay ms while the presentation runs. Holds the
 * PageViewer through a WeakReference, so pending messages do not keep it alive.
 */
class PresentationHandler(
    pageViewer: PageViewer,
    var delay: Int,
    looper: Looper
) : Handler(looper) {

    private var _isRunning = false
    private val _pageViewerWeakReference = WeakReference(pageViewer)

    val isRunning: Boolean
        get() = _isRunning

    override fun handleMessage(msg: Message) {
        if (msg.what == PresentationSignal.START.value) {
            // A second START while running would schedule a second loop.
            if (!_isRunning) {
                _isRunning = true
                sendEmptyMessageDelayed(PresentationSignal.SHOW_NEXT_PAGE.value, delay.toLong())
            }
        } else if (msg.what == PresentationSignal.STOP.value) {
            removeMessages(PresentationSignal.SHOW_NEXT_PAGE.value)
            _isRunning = false
        } else if (msg.what == PresentationSignal.SHOW_NEXT_PAGE.value) {
            _pageViewerWeakReference.get()?.also {
                it.showNextPage()
                sendEmptyMessageDelayed(PresentationSignal.SHOW_NEXT_PAGE.value, delay.toLong())
            }
        } else {
            super.handleMessage(msg)
        }
    }
}

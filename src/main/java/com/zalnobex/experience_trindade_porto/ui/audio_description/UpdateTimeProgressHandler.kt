/*
 * Runs a repeating timer on the given Looper that asks the audio view model to refresh its current
 * time. START sets the running flag and schedules the first UPDATE after the delay. Each UPDATE
 * reschedules itself until STOP removes every pending signal.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class UpdateTimeProgressHandler(
    audioDescriptionViewModel: AudioDescriptionViewModel,
    private var delay: Long,
    looper: Looper
) : Handler(looper) {

    private var _isRunning = false
    /**
     * Held weakly, so once the view model is gone the next UPDATE gets null and stops without
     * rescheduling.
     */
    private val _audioDescriptionViewModelWeakReference = WeakReference(audioDescriptionViewModel)

    override fun handleMessage(msg: Message) {
        if (msg.what == UpdateTimeProgressSignal.START.value) {
            _isRunning = true
            sendEmptyMessageDelayed(UpdateTimeProgressSignal.UPDATE.value, delay)
        } else if (msg.what == UpdateTimeProgressSignal.STOP.value) {
            removeMessages(UpdateTimeProgressSignal.START.value)
            removeMessages(UpdateTimeProgressSignal.STOP.value)
            removeMessages(UpdateTimeProgressSignal.UPDATE.value)
            _isRunning = false
        } else if (msg.what == UpdateTimeProgressSignal.UPDATE.value) {
            // update the progress of the audio
            _audioDescriptionViewModelWeakReference.get()?.also {
                it.updateAudioCurrentTime()
                sendEmptyMessageDelayed(UpdateTimeProgressSignal.UPDATE.value, delay)
            }
        } else {
            super.handleMessage(msg)
        }
    }

    fun setDelay(time: Long) {
        delay = time
    }

    fun isRunning(): Boolean {
        return _isRunning
    }
}

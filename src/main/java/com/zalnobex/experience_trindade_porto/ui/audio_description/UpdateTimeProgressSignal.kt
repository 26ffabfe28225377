/*
 * Message codes that the progress handler matches against Message.what.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description

enum class UpdateTimeProgressSignal(val value: Int) {
    START(1),
    STOP(2),
    UPDATE(3)
}

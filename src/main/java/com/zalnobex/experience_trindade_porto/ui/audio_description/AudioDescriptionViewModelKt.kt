package com.zalnobex.experience_trindade_porto.ui.audio_description

/**
 * Top-level and private, so only code in this file can read it.
 */
private const val DELAY_TO_UPDATE_TIME = 300L

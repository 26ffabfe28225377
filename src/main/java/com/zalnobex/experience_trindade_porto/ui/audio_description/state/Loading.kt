/*
 * Wraps a loading flag, which is true when no argument is given.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.state

data class Loading(val isLoading: Boolean = true)

package com.zalnobex.experience_trindade_porto.ui.credits.state

/**
 * Whether the screen is waiting for its content.
 */
data class Loading(
    val isLoading: Boolean
)

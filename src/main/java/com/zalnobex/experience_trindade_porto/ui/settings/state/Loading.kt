/*
 * Holds the settings loading flag, which is true unless set otherwise.
 */
package com.zalnobex.experience_trindade_porto.ui.settings.state

data class Loading(
    val isLoading: Boolean = true,
)

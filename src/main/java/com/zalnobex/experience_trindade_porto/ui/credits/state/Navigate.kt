package com.zalnobex.experience_trindade_porto.ui.credits.state

/**
 * A request to leave this screen for navigateTo.
 */
data class Navigate(
    val navigateTo: NavigateTo
)

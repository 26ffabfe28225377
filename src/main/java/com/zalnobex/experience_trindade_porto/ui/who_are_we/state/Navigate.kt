package com.zalnobex.experience_trindade_porto.ui.who_are_we.state

/**
 * A request to leave this screen for navigateTo.
 */
data class Navigate(
    val navigateTo: NavigateTo
)

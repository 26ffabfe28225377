package com.zalnobex.experience_trindade_porto.ui.favorites.state

/**
 * Indicate that Fragment should navigate to the Activity
 */
data class Navigate(val navigateTo: NavigateTo)

/*
 * Wraps one NavigateTo target as a single settings navigation request.
 */
package com.zalnobex.experience_trindade_porto.ui.settings.state

data class Navigate(
    val navigateTo: NavigateTo
)

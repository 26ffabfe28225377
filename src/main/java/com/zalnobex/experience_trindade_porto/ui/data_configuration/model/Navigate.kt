/*
 * Wraps one NavigateTo target as a single navigation request value.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration.model

data class Navigate(
    val navigateTo: NavigateTo
)

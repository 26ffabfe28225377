/*
 * Wraps a NavigateTo target so a navigation request travels as one value.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.state

data class Navigate(val navigateTo: NavigateTo)

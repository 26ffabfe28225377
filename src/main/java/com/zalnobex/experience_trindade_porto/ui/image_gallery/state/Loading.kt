/*
 * Carries the gallery loading flag, which is true when built without arguments.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery.state

internal data class Loading(
    val isLoading: Boolean = true
)

/*
 * Wraps a single ActionType so gallery state can carry it as a value.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery.state

internal data class InformAction(
    val actionType: ActionType
)

/*
 * Lists the action kinds gallery state can report; error is the only one.
 */
package com.zalnobex.experience_trindade_porto.ui.image_gallery.state

internal enum class ActionType {

    ERROR_OCCURRED
}

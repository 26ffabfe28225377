/*
 * Loading flag for the information screen, which is true when built without arguments.
 */
package com.zalnobex.experience_trindade_porto.ui.information.state

data class Loading(
    val isLoading: Boolean = true
)

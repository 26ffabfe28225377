/*
 * Holds whether the favorites screen is loading; new instances default to true.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites.state

data class Loading(val isLoading: Boolean = true)

/*
 * Carries a loading flag that defaults to true when built without arguments.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state

data class Loading(val isLoading: Boolean = true)

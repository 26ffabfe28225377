/*
 * Carries a loading flag, which is true when the value is built without arguments.
 */
package com.zalnobex.experience_trindade_porto.ui.main.state

data class Loading(val isLoading: Boolean = true)

/*
 * Carries a loading flag, which is true when built with no argument.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list.state

data class Loading(
    val isLoading: Boolean = true
)

/*
 * Loading state holder; a bare Loading() means loading is in progress.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration.model

data class Loading(
    val isLoading: Boolean = true
)

/*
 * Holds one loading flag, which defaults to true when constructed without arguments.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content.state

data class Loading(val isLoading: Boolean = true)

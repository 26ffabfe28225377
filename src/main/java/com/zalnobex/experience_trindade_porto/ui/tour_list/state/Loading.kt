/*
 * Whether the tour list is waiting for content; it starts out loading.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list.state

data class Loading(val isLoading: Boolean = true)

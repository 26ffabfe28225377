/*
 * Holds a loading flag that defaults to true when the object is built with no argument.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search.state

data class Loading(val isLoading: Boolean = true)

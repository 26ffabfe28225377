/*
 * Wraps a navigation target so it can be published as one state value.
 */
package com.zalnobex.experience_trindade_porto.ui.information.state

data class Navigate (
    val navigateTo: NavigateTo
)

package com.zalnobex.experience_trindade_porto.ui.main.state

/**
 * Asks the screen to bring the side menu to the given state.
 */
data class SideMenu(val state: State)

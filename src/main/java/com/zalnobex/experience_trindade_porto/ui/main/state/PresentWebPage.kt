package com.zalnobex.experience_trindade_porto.ui.main.state

/**
 * Asks the screen to open the web page at url.
 */
data class PresentWebPage(val url: String)

package com.zalnobex.experience_trindade_porto.ui.tour_details

/**
 * Fragment tag under which the unexpected-error dialog is shown and looked up.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.tour_details.unexpected_error_dialog"

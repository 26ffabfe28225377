package com.zalnobex.experience_trindade_porto.ui.tour_list

/**
 * Package-qualified so it does not collide with keys from other screens.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.tour_list.unexpected_error_dialog"

package com.zalnobex.experience_trindade_porto.ui.credits

/**
 * Dialog tag; the full package prefix keeps it apart from other tags.
 */
private const val UNEXPECTED_ERROR_DIALOG: String = "com.zalnobex.experience_trindade_porto.ui.credits.unexpected_error_dialog"

/**
 * A dp value; multiply by display density to get pixels.
 */
private const val OFFSET_TOOLBAR_IN_DP: Float = 56f

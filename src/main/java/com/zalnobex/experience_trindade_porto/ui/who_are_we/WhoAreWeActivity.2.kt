package com.zalnobex.experience_trindade_porto.ui.who_are_we

private const val OFFSET_TOOLBAR_IN_DP = 56F
/**
 * Fully qualified key for the unexpected error dialog, so it cannot clash with other keys.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.who_are_we.unexpected_error_dialog"

package com.zalnobex.experience_trindade_porto.ui.settings

private const val OFFSET_TOOLBAR_IN_DP = 56f
/**
 * Tag for the unexpected-error dialog, package-qualified so it stays unique.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.settings.unexpected_error_dialog"

package com.zalnobex.experience_trindade_porto.ui.information

/**
 * Package-qualified key, keeping this dialog identifier unique across the app.
 */
private const val UNEXPECTED_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.information.unexpected_error_dialog"
private const val OFFSET_TOOLBAR_IN_DP = 56f

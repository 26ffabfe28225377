package com.zalnobex.experience_trindade_porto.ui.favorites

private const val OFFSET_TOOLBAR_IN_DP = 56F

/**
 * The package-qualified text keeps this key distinct from other screens' keys.
 */
private const val UNEXPECTED_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.favorites.unexpected_error_dialog"

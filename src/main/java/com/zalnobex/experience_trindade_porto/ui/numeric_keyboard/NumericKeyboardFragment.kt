package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard

/**
 * Each name is a distinct package-prefixed string, so the two never match.
 */
private const val ITEM_NOT_FOUND_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.item_not_fount_dialog"

private const val UNEXPECTED_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.unexpected_error_dialog"

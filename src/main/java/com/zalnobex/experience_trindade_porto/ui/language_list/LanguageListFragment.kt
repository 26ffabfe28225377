package com.zalnobex.experience_trindade_porto.ui.language_list

// Dialog identifiers.
private const val LANGUAGE_SELECTION_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.language_list.language_selection_error_dialog"
/**
 * Tag for the dialog shown when an unexpected error occurs.
 */
private const val UNEXPECTED_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.language_list.unexpected_error_dialog"

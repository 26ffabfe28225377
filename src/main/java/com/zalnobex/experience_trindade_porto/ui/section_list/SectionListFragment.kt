package com.zalnobex.experience_trindade_porto.ui.section_list

/**
 * The full package prefix keeps this tag distinct from other tags.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.section_list.unexpected_error_dialog"

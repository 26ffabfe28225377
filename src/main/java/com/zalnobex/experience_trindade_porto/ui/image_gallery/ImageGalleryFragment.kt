package com.zalnobex.experience_trindade_porto.ui.image_gallery

/**
 * Prefixed with the package name so this dialog key stays distinct from other keys.
 */
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.image_gallery.unexpected_error_dialog"

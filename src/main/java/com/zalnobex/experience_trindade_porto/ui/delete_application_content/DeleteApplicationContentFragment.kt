package com.zalnobex.experience_trindade_porto.ui.delete_application_content

// Tags:
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.delete_application_content.unexpected_error_dialog"

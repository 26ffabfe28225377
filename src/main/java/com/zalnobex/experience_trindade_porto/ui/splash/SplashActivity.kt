package com.zalnobex.experience_trindade_porto.ui.splash

/**
 * Package-qualified strings keep these keys from clashing with other screens' keys.
 */
private const val CREATE_NEW_USER_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.splash.create_new_user_dialog"
private const val APPLICATION_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.splash.application_error_dialog"

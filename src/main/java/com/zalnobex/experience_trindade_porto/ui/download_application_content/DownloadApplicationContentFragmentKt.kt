@file:JvmName("DownloadApplicationContentFragmentKt")

package com.zalnobex.experience_trindade_porto.ui.download_application_content

/**
 * These strings keep the portugal_dos_pequenitos prefix, not this file's package; being private,
 * they are usable only within this file.
 */
private const val DELETE_APPLICATION_CONTENT_FRAGMENT = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.delete_application_content_fragment"

private const val DOWNLOAD_ERROR_DIALOG = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.download_error_dialog"

private const val INTERNET_CONNECTION_INTERRUPTED_DIALOG = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.internet_connection_interrupted_dialog"

private const val INTERNET_CONNECTION_UNAVAILABLE_DIALOG = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.internet_connection_unavailable_dialog"

private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.portugal_dos_pequenitos.ui.download_application_content.unexpected_error_dialog"
